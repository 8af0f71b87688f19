/*
 * Three upload states: finished successfully, failed, or still in progress.
 */
package com.xf.sccrj.ms.sdk.module.camera.upload;

public enum CredUploadResultType {
    Success,
    Fail,
    Working
}
