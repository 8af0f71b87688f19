/*
 * Authenticated JSON executor that registers a photo in an album. It sends the user id as a string
 * together with name, title, description, photo key, the isNeedTrans flag and a use count, and the
 * reply payload is a single Integer.
 */
package com.quaroren.net.cloudalbum;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecCreatePhoto extends AuthJsonServiceClientExecutor<QuarorenRequest<CreatePhotoParam>, ResponseSingle<Integer>> {
    private static final String endpoint = "service/photo/createPhoto";

    public ExecCreatePhoto(long userId, long albumId, String photoName, String photoTitle, String photoDes, String photoKey, boolean isNeedTrans, int useCount) {
        super(endpoint, new QuarorenRequest<CreatePhotoParam>(new CreatePhotoParam(userId + "", albumId, photoName, photoTitle, photoDes, photoKey, isNeedTrans, useCount)));
    }

    /**
     * Created once per class; subclassing TypeToken captures ResponseSingle<Integer> so
     * getResultType can report the exact generic type for deserialization.
     */
    private static final TypeToken<ResponseSingle<Integer>> token = new TypeToken<ResponseSingle<Integer>>() {
    };

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}
