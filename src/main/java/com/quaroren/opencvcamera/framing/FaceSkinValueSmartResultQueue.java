/*
 * Turns a fixed-length history of per-frame integer state codes into one decided code and a next
 * detection interval. Each result() call weights entries by their position in iteration order (1,
 * 2, 3, ...), sums the weights per code, and decides according to how many distinct codes appear.
 * The last decided code is kept in stableStatecode, and consecutive undecided calls are counted in
 * cnt_unstable. frameInterval() reads the speed flag that the latest result() call left behind,
 * and clear() resets that state together with the queue contents.
 */
package com.quaroren.opencvcamera.framing;

import android.util.Log;
import android.util.SparseIntArray;

import com.quaroren.util.FixLenghtQueue;

import java.util.Iterator;

class FaceSkinValueSmartResultQueue extends FixLenghtQueue<Integer> {
    private static final String TAG = "FaceSkinValueSmartResultQueue";

    private int lenght;
    private final int normalInterval;
    private boolean speed;//速度模式,标记为true后,检测间隔缩短为三分之一
    private final int thresholdAvailableScore;//只有两种状态码时,占优状态码被采纳所需的最低加权分
    private final int thresholdStableAvailableScore;//多种状态码时,保持上次稳定状态码所需的最低加权分
    /**
     * -1 means no stable code; the branches below only treat a positive value as held.
     */
    private int stableStatecode = -1;
    private int cnt_unstable;//结果不稳定时累加,超过队列长度一半时强制取值

    FaceSkinValueSmartResultQueue(int lenght, int normalInterval) {
        super(lenght);
        this.lenght = lenght;
        this.normalInterval = normalInterval;
        this.speed = false;
        // With normalInterval 10, cumulation(10) = 55 and ceil(4.0) = 4 gives cumulation(4) = 10,
        // so the threshold is 45.
        this.thresholdAvailableScore = cumulation(normalInterval) - cumulation((int) Math.round(Math.ceil(
                normalInterval * 0.40)));
        // With normalInterval 10, ceil(6.0) = 6, so the threshold is cumulation(6) = 21.
        this.thresholdStableAvailableScore = cumulation((int) Math.round(Math.ceil(
                normalInterval * 0.60)));
        this.cnt_unstable = 0;
    }

    /**
     * 根据此队列的状态 决定下次的检测间隔
     */
    int frameInterval() {
        // Integer division, so an interval of 10 becomes 3 in speed mode.
        return speed ? normalInterval / 3 : normalInterval;
    }

    /**
     * 按帧位置加权统计队列中的状态码,得出稳定的状态码,无法确定时返回1998
     */
    int result() {
        int code;
        // Speed stays on unless a branch below clears it, so an unfilled queue or an undecided
        // many-code result keeps detection fast.
        speed = true;
        if (size() >= lenght) {
            int stableScore = 0;
            SparseIntArray sparseIntArray = new SparseIntArray(4);
            Iterator<Integer> iterator = iterator();
            int score = 1;
            StringBuffer st = new StringBuffer();
            while (iterator.hasNext()) {
                int next = iterator.next();
                // SparseIntArray.get gives 0 for an absent key, so this accumulates weights; codes
                // 5,5,7 give 5 → 1+2 = 3 and 7 → 3.
                sparseIntArray.put(next, sparseIntArray.get(next) + score);
                if (next == stableStatecode) {
                    stableScore += score;
                }
                score++;
                st.append(next).append(",");
            }
            Log.w(TAG, "statecodes " + st.toString());
            int arraySize = sparseIntArray.size();
            if (arraySize > 2) {
                code = stableStatecode > 0 && stableScore > thresholdStableAvailableScore ? stableStatecode
                        : 1998;
                cnt_unstable = code == 1998 ? cnt_unstable + 1 : 0;
                // After more than lenght/2 consecutive undecided calls, the code with the highest
                // weighted sum is forced; on a tie the strict comparison keeps the lower key,
                // since SparseIntArray orders keys ascending.
                if (cnt_unstable > lenght / 2) {
                    int index = 0;
                    int assumCODEScore = 0;
                    for (int i = 0; i < sparseIntArray.size(); i++) {
                        if (sparseIntArray.valueAt(i) > assumCODEScore) {
                            assumCODEScore = sparseIntArray.valueAt(i);
                            index = i;
                        }
                    }
                    code = sparseIntArray.keyAt(index);
                    cnt_unstable = 0;
                }
            } else if (arraySize == 2) {
                speed = false;
                int max = Math.max(sparseIntArray.valueAt(0), sparseIntArray.valueAt(1));
                if (max >= thresholdAvailableScore) {
                    // On equal sums the second, larger key wins.
                    code = sparseIntArray.valueAt(0) > sparseIntArray.valueAt(1) ? sparseIntArray.keyAt(0) : sparseIntArray.keyAt(1);
                    cnt_unstable = 0;
                } else {
                    code = (stableStatecode > 0 && stableScore > 0) ? stableStatecode
                            : 1998;
                    if (code == 1998) {
                        cnt_unstable++;
                        if (cnt_unstable > lenght / 2) {
                            // Forcing prefers the larger key unless it is 1499, in which case the
                            // smaller one is taken.
                            code = Math.max(sparseIntArray.keyAt(0), sparseIntArray.keyAt(1));
                            if (code == 1499) {
                                code = Math.min(sparseIntArray.keyAt(0), sparseIntArray.keyAt(1));
                            }
                            cnt_unstable = 0;
                        }
                    } else {
                        // The held code is still contested, so detection stays fast.
                        speed = true;
                        cnt_unstable = 0;
                    }
                }
            } else {
                code = sparseIntArray.keyAt(0);
                speed = false;
                cnt_unstable = 0;
            }
        } else {
            code = 1998;
        }
        // 1499 and 1998 never become the stable code, so later calls cannot keep them through
        // stableScore.
        if (code == 1499 || code == 1998) {
            stableStatecode = -1;
        } else {
            stableStatecode = code;
        }
        return code;
    }

    @Override
    public void clear() {
        speed = false;
        stableStatecode = -1;
        cnt_unstable = 0;
        super.clear();
    }

    /**
     * Returns the triangular number n(n+1)/2, e.g. 4 → 10; zero or negative n gives 0.
     */
    private int cumulation(int n) {
        int c = 0;
        for (int i = 1; i <= n; i++) {
            c += i;
        }
        return c;
    }
}
