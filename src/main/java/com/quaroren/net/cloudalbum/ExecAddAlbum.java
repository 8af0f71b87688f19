/*
 * Authenticated JSON executor that posts a new album's user id, name, title, description and type
 * to the album-add endpoint and reads back a single Long.
 */
package com.quaroren.net.cloudalbum;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

public class ExecAddAlbum extends AuthJsonServiceClientExecutor<QuarorenRequest<AddAlbumParam>, ResponseSingle<Long>> {
    private static final String endpoint = "service/album/addAlbum";

    public ExecAddAlbum(long userId, String albumName, String albumTitle, String des, int albumType) {
        // The long user id is sent as a decimal string, e.g. 42 becomes "42".
        super(endpoint, new QuarorenRequest<AddAlbumParam>(new AddAlbumParam(userId + "", albumName, albumTitle, des, albumType)));
    }

    /**
     * The anonymous TypeToken subclass keeps ResponseSingle<Long> available at runtime, and
     * getResultType returns it so the reply can be deserialized into that generic type.
     */
    private static final TypeToken<ResponseSingle<Long>> token = new TypeToken<ResponseSingle<Long>>() {
    };

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}
