/*
 * Fetches several photos by id in one request. execute passes the stored ids and user id to
 * ExecGetPhotoInfosByIdInneral. convert then copies the session key, request number and any
 * exception onto a new ResponseCollection<PhotoInfo> and clones the payload collection with
 * PhotoInfoCloneUtil.
 */
package com.quaroren.net.cloudalbum;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.net.cloudalbum.response.PhotoInfo;

import java.util.Collection;

public class ExecGetPhotoInfosById implements IExecutor<ResponseCollection<PhotoInfo>>, IConvert<ResponseCollection<IPhotoInfoImp>, ResponseCollection<PhotoInfo>> {
    private Collection<Long> photoIds;
    private long userId;

    /**
     * The id collection is held by reference and read only when execute runs, so changes the
     * caller makes before then reach the request.
     */
    public ExecGetPhotoInfosById(Collection<Long> photoIds, long userId) {
        this.photoIds = photoIds;
        this.userId = userId;
    }

    @Override
    public ResponseCollection<PhotoInfo> execute() throws ExecuteException {
        ExecGetPhotoInfosByIdInneral execGetPhotoInfoById = new ExecGetPhotoInfosByIdInneral(userId, photoIds);
        ResponseCollection<IPhotoInfoImp> result = execGetPhotoInfoById.execute();
        return convert(result);
    }

    @Override
    public ResponseCollection<PhotoInfo> convert(ResponseCollection<IPhotoInfoImp> src) {
        ResponseCollection<PhotoInfo> result = new ResponseCollection<PhotoInfo>();
        AccessSdkUtils.cloneResponse(src, result);

        // Only a null collection is skipped; an empty one is still passed to the clone helper.
        if (DataCheckUtil.isDataNotNull(src.getData())) {
            Collection<PhotoInfo> infoCol =  PhotoInfoCloneUtil.cloneUserPhotoInfoCollection(src.getData());
            result.setData(infoCol);
        }

        return result;
    }

}
