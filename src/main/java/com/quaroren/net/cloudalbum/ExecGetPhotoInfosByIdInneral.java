/*
 * Authenticated JSON executor behind ExecGetPhotoInfosById that posts the user id as a string and
 * a collection of photo ids to the batch photo-info endpoint, deserializing into
 * ResponseCollection<IPhotoInfoImp>.
 */
package com.quaroren.net.cloudalbum;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;
import java.util.Collection;

class ExecGetPhotoInfosByIdInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<GetPhotoInfosByIdParam>, ResponseCollection<IPhotoInfoImp>> {
    private static final String endpoint = "service/photo/getPhotoInfosById";

    /**
     * The arguments come in the order user id, then photo ids, which is the reverse of the public
     * wrapper's constructor.
     */
    public ExecGetPhotoInfosByIdInneral(long userId, Collection<Long> photoIds) {
        super(endpoint, new QuarorenRequest<GetPhotoInfosByIdParam>(new GetPhotoInfosByIdParam(userId + "", photoIds)));
    }

    private static final TypeToken<ResponseCollection<IPhotoInfoImp>> token = new TypeToken<ResponseCollection<IPhotoInfoImp>>() {
    };

    @Override
    protected Type getResultType() {
        return token.getType();
    }

}
