/*
 * Upload executor for the uploadPhotoNoZip service: it resolves the full endpoint through
 * EndPointRouter and wraps the photo's metadata in UploadPhotoParam, leaving the transfer to
 * ExecUploadPhotoClient.
 */
package com.quaroren.net.cloudalbum;

import com.quaroren.app.communication.EndPointRouter;
import com.quaroren.app.communication.jsonclient.PacketReceiver;
import com.quaroren.app.communication.packet.FileTypeBinary;
import com.quaroren.communication.QuarorenRequest;

public class ExecUploadPhotoNoZip extends ExecUploadPhotoClient {
    private static final String endpoint = "service/photo/uploadPhotoNoZip";

    /**
     * Uses the parent constructor that takes its header values from AuthClientContext; the long
     * user id is converted to a string.
     */
    public ExecUploadPhotoNoZip(long userId, long albumId, String photoName, String photoTitle, String photoDes, PacketReceiver.IStateListener packetListener, FileTypeBinary... inputs) {
        super(EndPointRouter.get().append(endpoint).endpoint,
                new QuarorenRequest<UploadPhotoParam>(new UploadPhotoParam(userId + "", albumId, photoName, photoTitle, photoDes)),
                packetListener, inputs);
    }

    /**
     * Takes the user id already as a string and sends explicit headers; a null appDomain is
     * replaced by the namespace EndPointRouter reports for this endpoint.
     */
    public ExecUploadPhotoNoZip(String appDomain, String endId, String userId, long albumId, String photoName, String photoTitle, String photoDes, PacketReceiver.IStateListener packetListener, FileTypeBinary... inputs) {
        super(EndPointRouter.get().append(endpoint).endpoint, getAppDomain(appDomain), endId,
                new QuarorenRequest<UploadPhotoParam>(new UploadPhotoParam(userId, albumId, photoName, photoTitle, photoDes)),
                packetListener, inputs);
    }

    private static String getAppDomain(String appDomain) {
        return null == appDomain ? EndPointRouter.get().append(endpoint).namespace : appDomain;
    }

}
