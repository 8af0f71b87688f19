package com.xf.sccrj.ms.sdk.module.camera.upload;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Turns the upload states into a progress for the observer. While the machine analyses, the
 * progress rises by intervalProgressForAnalyByMachine every intervalRefreshTimeForMachine ms
 * below progressForAnalyByMachine; its end sets that share, and while a person analyses the
 * progress rises by intervalProgressForAnalyByHuman every intervalRefreshTimeForHuman ms below
 * DEFAULT_MAX, which the end of that analysis sets. timeOut seconds after START without an end
 * the observer gets onTimeOut.
 */
public class UploadProgressFatory implements IUploadProgressFatory {

    private IUploadProgressObserver observer;
    private Timer timer;
    private int progress = CertSubmitConstant.DEFAULT_MIN;
    private boolean human;
    private long startTime;

    @Override
    public synchronized void setObserver(IUploadProgressObserver observer) {
        this.observer = observer;
    }

    @Override
    public synchronized void uploadStatu(int statu) {
        switch (statu) {
            case START:
                progress = CertSubmitConstant.DEFAULT_MIN;
                human = false;
                startTime = System.currentTimeMillis();
                tick();
                break;
            case ANALY_MACHINE_END:
                human = true;
                publish(Math.max(progress, CertSubmitConstant.progressForAnalyByMachine));
                tick();
                break;
            case END_PROGRESS:
                // polling again after a network error: the progress goes on from where it was
                tick();
                break;
            case ANALY_HUMAN_END:
                stop();
                publish(CertSubmitConstant.DEFAULT_MAX);
                break;
            default:
                stop();
                break;
        }
    }

    private void tick() {
        stop();
        final int interval = human ? CertSubmitConstant.intervalRefreshTimeForHuman
                : CertSubmitConstant.intervalRefreshTimeForMachine;
        timer = new Timer("upload-progress", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                step();
            }
        }, interval, interval);
    }

    private synchronized void step() {
        if (timer == null) {
            return;
        }
        if (System.currentTimeMillis() - startTime >= CertSubmitConstant.timeOut * 1000L) {
            stop();
            if (observer != null) {
                observer.onTimeOut();
            }
            return;
        }
        int limit = human ? CertSubmitConstant.DEFAULT_MAX - 1 : CertSubmitConstant.progressForAnalyByMachine - 1;
        int next = Math.min(limit, progress + (human ? CertSubmitConstant.intervalProgressForAnalyByHuman
                : CertSubmitConstant.intervalProgressForAnalyByMachine));
        if (next > progress) {
            publish(next);
        }
    }

    private void publish(int value) {
        progress = value;
        if (observer != null) {
            observer.onProgress(value);
        }
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
