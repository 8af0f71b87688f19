/*
 * Looks up a photo by name within an album for a user. execute runs ExecGetPhotoInfoByNameInneral
 * and passes its ResponseSingle<IPhotoInfoImp> to convert. convert copies the envelope metadata
 * through AccessSdkUtils and turns the payload into the public PhotoInfo with PhotoInfoCloneUtil.
 */
package com.quaroren.net.cloudalbum;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.cloudalbum.response.PhotoInfo;

public class ExecGetPhotoInfoByName implements IExecutor<ResponseSingle<PhotoInfo>>, IConvert<ResponseSingle<IPhotoInfoImp>, ResponseSingle<PhotoInfo>> {
    private long userId;
    private long albumId;
    private String name;

    public ExecGetPhotoInfoByName(long userId, long albumId, String name) {
        this.userId = userId;
        this.albumId = albumId;
        this.name = name;
    }

    @Override
    public ResponseSingle<PhotoInfo> execute() throws ExecuteException {
        // A fresh inner executor is built on each execute call from the stored user id, album id
        // and name.
        ExecGetPhotoInfoByNameInneral execGetPhotoInfo = new ExecGetPhotoInfoByNameInneral(userId, albumId, name);
        ResponseSingle<IPhotoInfoImp> resultImp = execGetPhotoInfo.execute();
        return convert(resultImp);
    }

    @Override
    public ResponseSingle<PhotoInfo> convert(ResponseSingle<IPhotoInfoImp> src) {
        ResponseSingle<PhotoInfo> result = new ResponseSingle<PhotoInfo>();
        AccessSdkUtils.cloneResponse(src, result);

        // A null payload leaves data unset, while the metadata and any exception are still copied.
        if (DataCheckUtil.isDataNotNull(src.getData())) {
            PhotoInfo photoInfo =  PhotoInfoCloneUtil.clonePhotoInfo(src.getData());
            result.setData(photoInfo);
        }


        return result;
    }

}
