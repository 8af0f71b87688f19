/*
 * Runs a queue of camera start conditions one at a time and records when they are all settled. A
 * handler whose doWork returns true becomes current and is marked working, which pauses the queue
 * until notifyHandlerChange or notifyForDoWork resumes it. A handler returning false is dropped,
 * and the next one is tried at once. Once the queue is empty and no handler is working,
 * isStartCameraTipOK returns true.
 */
package com.xf.sccrj.ms.sdk.module.camera;

import java.util.LinkedList;
import java.util.Queue;

public class CredCameraStartControl {
    public static abstract class CameraStartConditionHandlerImp implements ICameraStartConditionHandler {
        /**
         * 处理完成
         */
        boolean isDone;
        /**
         * 处理成功
         */
        boolean isOk;
        /**
         * 直接跳过处理
         */
        boolean skip;
        /**
         * 是否正在处理
         */
        boolean working;

        public boolean isDone() {
            return isDone;
        }

        public boolean isOk() {
            return isOk;
        }

        public boolean skip() {
            return skip;
        }
    }

    public static interface ICameraStartConditionHandler {
        int getBusinessCode();

        boolean doWork();

        boolean intercept();
    }

    private ICameraStartConditionHandler currentHandler;
    private boolean startCameraTipOk;

    Queue<ICameraStartConditionHandler> handlers = new LinkedList<ICameraStartConditionHandler>();

    public void addHanlder(ICameraStartConditionHandler h) {
        handlers.offer(h);
    }

    public void startWork() {
        doWork();
    }

    private void doWork() {
        while (!handlers.isEmpty()) {
            // Every queued handler must extend CameraStartConditionHandlerImp because it is cast
            // here; any other implementation throws ClassCastException.
            if (currentHandler == null || !((CameraStartConditionHandlerImp) currentHandler).working) {
                ICameraStartConditionHandler h = handlers.poll();
                CameraStartConditionHandlerImp imph = (CameraStartConditionHandlerImp) h;
                if (imph.doWork()) {
                    currentHandler = h;
                    imph.working = true;

                    break;
                }
            } else {
                break;
            }
        }

        // This class never resets startCameraTipOk, so once set it stays true even if handlers are
        // added later.
        if (handlers.isEmpty() && (currentHandler == null || !((CameraStartConditionHandlerImp) currentHandler).working)) {
            startCameraTipOk = true;
        }

    }

    public boolean isStartCameraTipOK() {
        return this.startCameraTipOk;
    }

    public void notifyHandler(ICameraStartConditionHandler h) {
        // Clears working on the given handler only when some handler is current, and, unlike
        // notifyHandlerChange, does not resume the queue.
        if (currentHandler != null) {
            ((CameraStartConditionHandlerImp) h).working = false;
        }
    }

    public void notifyHandlerChange(ICameraStartConditionHandler h) {
        CameraStartConditionHandlerImp imph = (CameraStartConditionHandlerImp) h;
        imph.working = false;
        // When intercept returns true the queue stays paused until notifyForDoWork is called.
        if (!h.intercept()) {
            //未被拦截时继续处理队列
            doWork();
        }
    }

    public void notifyForDoWork() {
        doWork();
    }

    public ICameraStartConditionHandler getCurrentCameraStartConditionHandler() {
        return this.currentHandler;
    }
}
