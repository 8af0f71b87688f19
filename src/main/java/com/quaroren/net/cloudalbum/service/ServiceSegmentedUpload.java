/*
 * Prepares a segmented photo upload from a stream when it is constructed, with the zip choice
 * passed to the parent. The file name is split into a base name and an extension, and the upload
 * type is resolved from that extension. The parent then builds the binaries and the digest and
 * stores them in the inherited binaries field. Any failure during that step is wrapped in an
 * IllegalStateException.
 */
package com.quaroren.net.cloudalbum.service;

import com.quaroren.app.communication.packet.PacketUploadFileType;
import com.quaroren.util.FileUtils;

import java.io.IOException;
import java.io.InputStream;

public class ServiceSegmentedUpload extends ServiceSegmentedUploadPhoto {
    private InputStream inputstream;
    private PacketUploadFileType filetype;
    private String filexts;
    private String fileName;

    public ServiceSegmentedUpload(InputStream stream, String fileName, String albumname, boolean shallZip) {
        super(albumname, shallZip);
        filexts = FileUtils.getFileExtension(fileName);
        this.fileName = FileUtils.getFileNameWithoutExtension(fileName);
        // The raw extension goes straight to ofExtension, with no JPEG aliasing like the Uri-based
        // variant.
        filetype = PacketUploadFileType.ofExtension(filexts);
        this.inputstream = stream;
        try {
            // filetype must be assigned before this call, because
            // createBinariesAndDigest(filetype()) reads it. The stream is consumed here. A failure
            // aborts construction.
            this.binaries = createBinariesAndDigest(filetype());
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected String filename() {
        return fileName;
    }

    @Override
    protected PacketUploadFileType filetype() {
        return filetype;
    }

    @Override
    protected InputStream credPhotoStream() throws IOException {
        // Returns the stored stream and does not open a new one.
        return inputstream;
    }
}
