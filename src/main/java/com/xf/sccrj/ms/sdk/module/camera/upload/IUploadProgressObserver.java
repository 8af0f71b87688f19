/*
 * Callback for upload progress updates and for a timeout notice.
 */
package com.xf.sccrj.ms.sdk.module.camera.upload;

public interface IUploadProgressObserver {
    void onProgress(final int progress);
    void onTimeOut();
}
