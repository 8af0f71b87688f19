/*
 * Authenticated JSON executor behind ExecGetPhotoInfo: it sends the user id as a decimal string
 * plus the photo id to the photo-info endpoint and deserializes the reply into
 * ResponseSingle<IPhotoInfoImp>.
 */
package com.quaroren.net.cloudalbum;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetPhotoInfoInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<GetPhotoInfoParam>, ResponseSingle<IPhotoInfoImp>> {
    private static final String endpoint = "service/photo/getPhotoInfo";

    public ExecGetPhotoInfoInneral(long userId, long photoId) {
        super(endpoint, new QuarorenRequest<GetPhotoInfoParam>(new GetPhotoInfoParam(userId + "", photoId)));
    }

    /**
     * Keeps the generic reply type, which erasure would otherwise hide, available to
     * getResultType.
     */
    private static final TypeToken<ResponseSingle<IPhotoInfoImp>> token = new TypeToken<ResponseSingle<IPhotoInfoImp>>() {
    };

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}
