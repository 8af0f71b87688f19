/*
 * Prepares a segmented upload of content behind an Android Uri, with zipping turned off. The
 * constructor stores the Uri, resolver and name, then resolves the type through filetype() and
 * lets the parent build the binaries and digest. Any failure there becomes a RuntimeException.
 * filetype() takes the extension from the resolver's MIME type when it has one, and otherwise from
 * the Uri's last path segment. On that fallback it also strips the extension from fileName.
 * credPhotoStream() asks the resolver for a fresh stream on each call.
 */
package com.quaroren.net.cloudalbum.service;

import android.content.ContentResolver;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.quaroren.app.communication.packet.PacketUploadFileType;
import com.quaroren.util.FileUtils;

import java.io.IOException;
import java.io.InputStream;

public class ServiceSegmentedUploadFile extends ServiceSegmentedUploadPhoto {

    private Uri picFile;
    private ContentResolver resolver;
    private String fileName;
    private String albumName;

    public ServiceSegmentedUploadFile(Uri picFile, ContentResolver resolver, String fileName, String albumname) {
        super(albumname, false);
        this.picFile = picFile;
        this.resolver = resolver;
        this.fileName = fileName;
        try {
            // This call comes after the fields are assigned, because filetype() reads resolver and
            // picFile and may rewrite fileName.
            this.binaries = createBinariesAndDigest(filetype());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected String filename() {
        return this.fileName;
    }

    @Override
    protected PacketUploadFileType filetype() {
        String ext;
        String mimeType = resolver.getType(picFile); // will be null in case of unknown file type.
        if (mimeType != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // A known MIME type is mapped to an extension through the platform table, and fileName
            // is then kept exactly as passed, null included.
            ext = mime.getExtensionFromMimeType(mimeType);
        } else {
            if (this.fileName == null) {
                // With no name given, the base name comes from the Uri; for example, a last
                // segment of "IMG_1.jpeg" gives "IMG_1".
                this.fileName = FileUtils.getFileNameWithoutExtension(picFile.getLastPathSegment());
            } else {
                this.fileName = FileUtils.getFileNameWithoutExtension(this.fileName);
            }
            ext = FileUtils.getFileExtension(picFile.getLastPathSegment());
        }

        // For example, an extension of "jpeg" becomes "JPG" through normalizeJpegExt and resolves
        // to JPG; upper-casing here has no effect on an already normalised value.
        PacketUploadFileType filetype = PacketUploadFileType.valueOf(normalizeJpegExt(ext).toUpperCase());
        if (filetype == null) {
            throw new RuntimeException("illegal pic format, it must be jpeg.");
        }

        return filetype;
    }

    /**
     * JPEG, JPG and JPA, in any case, all map to JPG; any other extension is only upper-cased, and
     * null becomes an empty string.
     */
    private String normalizeJpegExt(String ext) {
        if (ext == null) {
            ext = "";
        }

        ext = ext.toUpperCase();
        if ("JPEG".equals(ext) || "JPG".equals(ext) || "JPA".equals(ext)) {
            ext = PacketUploadFileType.JPG.name();
        }

        return ext;
    }

    @Override
    protected InputStream credPhotoStream() throws IOException {
        // Each call opens a new stream on the Uri through the resolver.
        return resolver.openInputStream(picFile);
    }
}
