/*
 * Authenticated JSON executor behind ExecGetAlbumInfo: it posts the user id as a string and the
 * album name to the album-info endpoint and deserializes the reply into
 * ResponseSingle<IAlbumInfoImp>.
 */
package com.quaroren.net.cloudalbum;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

class ExecGetAlbumInfoInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<GetAlbumInfoByNameParam>, ResponseSingle<IAlbumInfoImp>> {
    private static final String endpoint = "service/album/getAlbumInfo";

    public ExecGetAlbumInfoInneral(long userId, String albumName) {
        super(endpoint, new QuarorenRequest<GetAlbumInfoByNameParam>(new GetAlbumInfoByNameParam(userId + "", albumName)));
    }

    /**
     * Captures the package-private IAlbumInfoImp payload type; callers outside the package get
     * AlbumInfo through the wrapper's convert.
     */
    private static final TypeToken<ResponseSingle<IAlbumInfoImp>> token = new TypeToken<ResponseSingle<IAlbumInfoImp>>() {
    };

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}
