/*
 * JSON executor behind ExecGetPhotoInfoByName that posts the user id as a string, the album id and
 * the photo name to the photo-by-name endpoint and reads back ResponseSingle<IPhotoInfoImp>; it
 * extends JsonServiceClientExecutor rather than the authenticated variant.
 */
package com.quaroren.net.cloudalbum;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.jsonclient.JsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetPhotoInfoByNameInneral extends JsonServiceClientExecutor<QuarorenRequest<UploadPhotoParam>, ResponseSingle<IPhotoInfoImp>> {
    private static final String endpoint = "service/photo/getPhotoInfoByName";

    public ExecGetPhotoInfoByNameInneral(long userId, long albumId, String name) {
        // The request body reuses UploadPhotoParam through its three-argument form, carrying the
        // user id, album id and name.
        super(endpoint, new QuarorenRequest<UploadPhotoParam>(new UploadPhotoParam(userId + "", albumId, name)));
    }

    private static final TypeToken<ResponseSingle<IPhotoInfoImp>> token = new TypeToken<ResponseSingle<IPhotoInfoImp>>() {
    };

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}
