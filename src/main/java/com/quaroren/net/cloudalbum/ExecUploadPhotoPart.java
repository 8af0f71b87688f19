/*
 * Uploads one part of a photo, identified by a file key and part index, to the uploadPhotoPart
 * path resolved by EndPointRouter; its headers come from AuthClientContext through the parent
 * constructor.
 */
package com.quaroren.net.cloudalbum;

import com.quaroren.app.communication.EndPointRouter;
import com.quaroren.app.communication.jsonclient.PacketReceiver;
import com.quaroren.app.communication.packet.FileTypeBinary;
import com.quaroren.communication.QuarorenRequest;

public class ExecUploadPhotoPart extends ExecUploadPhotoClient {
    private static final String endpoint = "service/photo/uploadPhotoPart";

    public ExecUploadPhotoPart(String userId, String fileKey, int partIndex, PacketReceiver.IStateListener packetListener, FileTypeBinary... inputs) {
        super(EndPointRouter.get().append(endpoint).endpoint,
                new QuarorenRequest<UploadPhotoPartParam>(new UploadPhotoPartParam(userId, fileKey, partIndex)),
                packetListener, inputs);
    }

}
