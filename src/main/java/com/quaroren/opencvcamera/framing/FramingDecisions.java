/*
 * Runs an ordered series of framing checks, where callers report each check's pass or failure in
 * any order and the class works out which step is in focus. Outcomes are stored per step index in
 * exceptionMap, while curProgressBit and curResult hold the focused step and its state. The
 * listener hears of passes, failures, waiting, full success and reset, and checks not in the
 * sequence are only forwarded as info callbacks. Both reporting methods and reset() take the same
 * lock, and listener callbacks run while it is held.
 */
package com.quaroren.opencvcamera.framing;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 分步判断类.
 * 这个类已经实现了按顺序的分步判断，调用方只需要在某一步成功或者失败的情况下，去调用对应函数即可，并不需要担心，是处于队列的哪一步.
 */
public final class FramingDecisions {

    private static final String TAG = "FramingDecisions";

    private static final int STATE_UNKOW = 0;
    private static final int STATE_FAILURE = 0x01;
    private static final int STATE_PASS = 0x02;

    /**
     * Position in this list is the step index; indexOf matches by equals, so a repeated check
     * always maps to its first position.
     */
    private final List<FramingInappropriate> decisionSeq;
    private final SparseArray<UnitResult> exceptionMap;
    private final IFramingDecisionsListener listener;
    private final Lock lock;

    private volatile int curProgressBit = 0;
    private int curResult = 0;

    public FramingDecisions(IFramingDecisionsListener listener, FramingInappropriate... decisions) {
        super();
        this.listener = listener;
        this.lock = new ReentrantLock();
        this.exceptionMap = new SparseArray<>();
        List<FramingInappropriate> list = new ArrayList<>(decisions == null ? 0 : decisions.length);
        if (decisions != null) {
            for (FramingInappropriate fom : decisions) {
                list.add(fom);
            }
        }
        this.decisionSeq = Collections.unmodifiableList(list);
    }

    /**
     * 报错
     */
    void unitFailure(final FramingInappropriate fim, final int... data) {
        lock.lock();
        try {
            int step = decisionSeq.indexOf(fim);
            if (step < 0) {
                listener.onInfoFailure(fim, data);
                return;
            }
            // A failing first step discards every recorded outcome, so all later steps must pass
            // again.
            if (step == 0) {
                clearExceptionMap();
            }
            UnitResult result = getResult(step);
            result.state = STATE_FAILURE;
            result.data = data;
            // Failure at or before the focused step moves focus back there and is reported; a
            // later step's failure is only stored until progress reaches it.
            if (step <= this.curProgressBit) {
                current(step, result.state);
                listener.onFailure(fim, data);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 检测通过.
     *
     * @param fim  条件对象
     * @param data 数据信息
     */
    void unitOk(final FramingInappropriate fim, final int... data) {
        lock.lock();
        try {
            int step = decisionSeq.indexOf(fim);
            if (step < 0) {
                listener.onInfoOK(fim, data);
                return;
            }
            UnitResult result = getResult(step);
            result.state = STATE_PASS;
            result.data = data;
            // Only a pass of the focused step is reported directly; updateProgress then moves
            // focus to the first step not yet passed, e.g. with steps 0 and 2 passed and 1
            // unknown, focus lands on 1 and onWaiting is sent.
            if (this.curProgressBit == step) {
                current(step, result.state);
                listener.onPass(fim, data);
            }
            updateProgress();
            if (this.isAllOK()) {
                listener.onOk();
            } else if (STATE_FAILURE == this.curResult) {
                // The entry exists because updateProgress created it through getResult.
                listener.onFailure(decisionSeq.get(curProgressBit), this.exceptionMap.get(this.curProgressBit).data);
            } else {
                listener.onWaiting(decisionSeq.get(curProgressBit));
            }

        } finally {
            lock.unlock();
        }
    }

    /**
     * 更新进度
     */
    private void updateProgress() {
        // Scanning creates unknown-state entries for steps never reported, stopping at the first
        // step not passed.
        int i = 0;
        while (i < decisionSeq.size()) {
            UnitResult result = getResult(i);
            if (result.state != STATE_PASS) {
                current(i, result.state);
                break;
            }
            i++;
        }
        // When every step passed, focus stays on the last step with a pass state.
        if (i == decisionSeq.size()) {
            current(i - 1, STATE_PASS);
        }
    }

    private UnitResult getResult(int step) {
        UnitResult result = this.exceptionMap.get(step);
        if (result == null) {
            result = new UnitResult();
            this.exceptionMap.put(step, result);
        }
        return result;
    }

    /**
     * Every step needs an entry that is a pass; a step with no entry counts as not passed.
     */
    private boolean isAllOK() {
        if (this.exceptionMap.size() == decisionSeq.size()) {
            for (int i = 0; i < decisionSeq.size(); i++) {
                UnitResult result = this.exceptionMap.get(i, null);
                if (result == null || result.state != STATE_PASS) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private void clearExceptionMap() {
        this.exceptionMap.clear();
        // Between calls curResult is a pass only after a full pass, since updateProgress otherwise
        // leaves a non-pass state, so onReset signals that a completed sequence is being undone.
        if (this.curResult == STATE_PASS) {
            this.listener.onReset();
        }
        // Focus returns to step 0 with an unknown state.
        current(0, STATE_UNKOW);
    }

    private void current(int step, int state) {
        this.curProgressBit = step;
        this.curResult = state;
    }

    void reset() {
        lock.lock();
        try {
            clearExceptionMap();
        } finally {
            lock.unlock();
        }
    }

    public interface IFramingDecisionsListener {
        void onWaiting(FramingInappropriate curUnit);

        void onOk();

        void onPass(FramingInappropriate curUnit, int[] data);

        void onFailure(FramingInappropriate curUnit, int... data);

        void onInfoOK(FramingInappropriate fim, int... data);

        void onInfoFailure(FramingInappropriate fim, int... data);

        void onReset();
    }

    /**
     * Outcome of one step: one of the STATE_ constants (0 until reported) and the data passed with
     * its last report.
     */
    static class UnitResult {
        int state = 0;
        int data[] = null;
    }
}
