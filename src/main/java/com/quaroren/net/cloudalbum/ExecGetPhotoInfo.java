/*
 * Fetches one photo by id for a user. execute delegates to ExecGetPhotoInfoInneral, which yields a
 * ResponseSingle<IPhotoInfoImp>. convert rebuilds that as ResponseSingle<PhotoInfo>, with the
 * metadata going through AccessSdkUtils and the payload through PhotoInfoCloneUtil.
 */
package com.quaroren.net.cloudalbum;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.cloudalbum.response.PhotoInfo;

public class ExecGetPhotoInfo implements IExecutor<ResponseSingle<PhotoInfo>>, IConvert<ResponseSingle<IPhotoInfoImp>, ResponseSingle<PhotoInfo>> {
    private long userId;
    private long photoId;

    public ExecGetPhotoInfo(long userId, long photoId) {
        this.userId = userId;
        this.photoId = photoId;
    }

    @Override
    public ResponseSingle<PhotoInfo> execute() throws ExecuteException {
        ExecGetPhotoInfoInneral execGetPhotoInfo = new ExecGetPhotoInfoInneral(userId, photoId);
        ResponseSingle<IPhotoInfoImp> resultImp = execGetPhotoInfo.execute();
        return convert(resultImp);
    }

    @Override
    public ResponseSingle<PhotoInfo> convert(ResponseSingle<IPhotoInfoImp> src) {
        ResponseSingle<PhotoInfo> result = new ResponseSingle<PhotoInfo>();
        AccessSdkUtils.cloneResponse(src, result);

        // Cloning is skipped when the server returned no payload, so the result then carries only
        // the session key, request number and exception.
        if (DataCheckUtil.isDataNotNull(src.getData())) {
            PhotoInfo photoInfo =  PhotoInfoCloneUtil.clonePhotoInfo(src.getData());
            result.setData(photoInfo);
        }


        return result;
    }

}
