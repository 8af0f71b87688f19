/*
 * Accumulates head-pose evaluation codes and reduces them to one verdict. headEvaluateResult()
 * appends each code to a fixed-length queue and increments that code's count in sa. result()
 * returns -1 until the queue has reached its length. After that it returns the most frequent code
 * below 3 when codes below 3 outnumber the rest, and 3 otherwise. The counts are cumulative, reset
 * only by clear() or when one side clearly dominates.
 */
package com.quaroren.opencvcamera.framing;

import android.util.SparseIntArray;

import com.quaroren.util.FixLenghtQueue;

public class HeadEvaluateHandleResult {
	private static final String TAG = "HeadEvaluateHandleResult";
	// 认为是正脸评估的结果
	private FixLenghtQueue<Integer> headEvaluateResultQueue;
	// 为了统计
	private FixLenghtQueue<Long> headEvaluateTimeQueue;
	private int length;
	private int interval;
	

	public HeadEvaluateHandleResult(int len, int thresholdHeadEvaluateRefreshInterval) {
		this.length = len;
		this.interval = thresholdHeadEvaluateRefreshInterval;
		headEvaluateResultQueue = new FixLenghtQueue<Integer>(len);
		headEvaluateTimeQueue = new FixLenghtQueue<Long>(5);
		sa = new SparseIntArray(4);
	}

	private SparseIntArray sa;

	void headEvaluateResult(int res) {
		headEvaluateResultQueue.append(res);
		long now = System.currentTimeMillis();
		headEvaluateTimeQueue.append(now);
		// SparseIntArray.get returns 0 for a missing key, so the first occurrence of a code stores
		// 1.
		int index = sa.get(res);
		sa.put(res, index + 1);
	}

	private int heresult;

	int result() {
		if (headEvaluateResultQueue.size() >= length) {
			int sumOK = 0;
			int sumNO = 0;
			// 统计小于3的结果（正脸）与其余结果的次数
			for (int i = 0; i < sa.size(); i++) {
				int res = sa.keyAt(i);
				if (res < 3) {
					sumOK += sa.get(res);
				} else {
					sumNO += sa.get(res);
				}
			}

			// A tie between the two sides counts as 3. For example, with 5 codes below 3 and 5
			// others, the result is 3.
			if (sumOK > sumNO) {
				int maxKey = -1;
				int maxValue = 0;
				for (int i = 0; i < sa.size(); i++) {
					int res = sa.keyAt(i);
					if (res < 3) {
						if (maxKey == -1) {
							maxValue = sa.valueAt(i);
							maxKey = res;
						} else if (maxValue < sa.valueAt(i)) {
							maxValue = sa.valueAt(i);
							maxKey = res;
						}
					}
				}
				heresult = maxKey;
			} else {
				heresult = 3;
			}

			int sum = sumNO + sumOK;
			// With more than 15 samples, one side holding over 60% clears the counts. For example,
			// 12 of 17 gives about 0.71, so sa is cleared, but this call still returns the verdict
			// just computed.
			if (sum > 15) {
				float rate = 0;
				float rave = sum * 1.0f;
				rate = Math.max(Float.valueOf(sumOK / rave), Float.valueOf(sumNO / rave));
				if (rate > THRESHOLD) {
					sa.clear();
				}
			}
		} else {
			heresult = -1;
		}
		return heresult;
	}

	private final float THRESHOLD = 0.6f;

	int interval() {
		return interval;
	}

	// 返回间隔时间（相对于第一次记录的时间）
	private long averageHeadEvaluateTime() {
		// Sums each later timestamp's distance from the first and divides by len-1. For example,
		// times 0, 100 and 200 give 300/2 = 150. It returns -1 when the queue is empty or every
		// gap is zero.
		int len = headEvaluateTimeQueue.size();
		int sum = 0;
		long t = -1;
		for (Long v : headEvaluateTimeQueue) {
			if (t == -1)
				t = v;
			else {
				sum += Math.abs(v - t);
			}
		}
		if (headEvaluateTimeQueue.isEmpty())
			return -1;
		if (sum > 0) {
			return (long) (sum / (len - 1));
		}

		return -1;
	}

	void clear() {
		// Only the result queue and the counts are reset; the timestamp queue is kept.
		headEvaluateResultQueue.clear();
		sa.clear();
	}

}
