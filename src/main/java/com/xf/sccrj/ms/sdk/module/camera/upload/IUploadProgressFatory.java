/*
 * Takes upload stage codes through uploadStatu and reports progress to the observer set with
 * setObserver.
 */
package com.xf.sccrj.ms.sdk.module.camera.upload;

public interface IUploadProgressFatory {

    final static int START=0;

    final static int ANALY_MACHINE_END=1;
    final static int ANALY_HUMAN_END=2;

    final static int END=4;
    final static int END_PROGRESS=3;

    void setObserver(IUploadProgressObserver observer);

    void uploadStatu(int statu);
}
