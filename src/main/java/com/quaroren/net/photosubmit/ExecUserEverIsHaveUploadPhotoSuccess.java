/*
 * Entry point that builds a fresh inner executor on each call and returns its response for whether
 * the user has uploaded a photo successfully, unchanged.
 */
package com.quaroren.net.photosubmit;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;

/**
 * 判断用户是否上传过资源
 */
public class ExecUserEverIsHaveUploadPhotoSuccess
        implements IExecutor<ResponseSingle<Boolean>> {
    @Override
    public ResponseSingle<Boolean> execute() throws ExecuteException {
        return new ExecUserEverIsHaveUploadPhotoSuccessInneral().execute();
    }

}
