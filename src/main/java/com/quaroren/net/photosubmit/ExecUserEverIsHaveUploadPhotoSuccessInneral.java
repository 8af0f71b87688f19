/*
 * Binds the upload-check call to its endpoint under the as/ prefix and declares the reply type for
 * the authenticated base executor.
 */
package com.quaroren.net.photosubmit;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * Authenticated JSON call that sends an empty QuarorenRequest and expects a single Boolean result.
 */
class ExecUserEverIsHaveUploadPhotoSuccessInneral
        extends AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseSingle<Boolean>> {
    private static final String endpoint = "as/" + RestInterfaceUrl.CredPhoto_userEverIsHaveUploadPhotoSuccess;
    /**
     * Built once and shared; the anonymous TypeToken subclass keeps the Boolean type argument that
     * a plain class literal would lose.
     */
    private static final TypeToken<ResponseSingle<Boolean>> token = new TypeToken<ResponseSingle<Boolean>>() {
    };

    public ExecUserEverIsHaveUploadPhotoSuccessInneral() {
        super(endpoint, new QuarorenRequest<Void>());
    }

    @Override
    protected Type getResultType() {
        return token.getType();
    }


}
