/*
 * Fetches an album by name for a user and returns it as the public AlbumInfo type. execute runs
 * ExecGetAlbumInfoInneral, which deserializes into the package-private IAlbumInfoImp. convert then
 * copies the envelope metadata with AccessSdkUtils and clones the payload with AlbumInfoCloneUtil.
 */
package com.quaroren.net.cloudalbum;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.cloudalbum.response.AlbumInfo;

public class ExecGetAlbumInfo implements IExecutor<ResponseSingle<AlbumInfo>>, IConvert<ResponseSingle<IAlbumInfoImp>, ResponseSingle<AlbumInfo>> {
    private String albumName;
    private long userId;

    public ExecGetAlbumInfo(String albumName, long userId) {
        this.albumName = albumName;
        this.userId = userId;
    }

    @Override
    public ResponseSingle<AlbumInfo> execute() throws ExecuteException {
        ExecGetAlbumInfoInneral execGetAlbumInfo = new ExecGetAlbumInfoInneral(userId, albumName);
        // An ExecuteException from the inner call propagates unchanged, so convert runs only after
        // a response has been received.
        ResponseSingle<IAlbumInfoImp> resultImp = execGetAlbumInfo.execute();
        return convert(resultImp);
    }

    @Override
    public ResponseSingle<AlbumInfo> convert(ResponseSingle<IAlbumInfoImp> src) {
        ResponseSingle<AlbumInfo> result = new ResponseSingle<AlbumInfo>();
        AccessSdkUtils.cloneResponse(src, result);

        // With a null payload the result's data stays unset, but the session key, request number
        // and any exception are still carried over.
        if (DataCheckUtil.isDataNotNull(src.getData())) {
            AlbumInfo albumInfo = AlbumInfoCloneUtil.cloneAlbumInfo(src.getData());
            result.setData(albumInfo);
        }

        return result;
    }

}
