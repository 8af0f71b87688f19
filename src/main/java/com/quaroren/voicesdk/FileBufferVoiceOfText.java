/*
 * Returns an audio stream read from a local cache file, and fills that file from a
 * subclass-supplied stream when it is missing. execute opens an existing file directly. Otherwise
 * it copies openVoiceInputStream into the file in 2048-byte chunks, deletes the partial file on
 * any failure, and then reopens the finished file. Every successful return is therefore a new
 * stream over the file on disk.
 */
package com.quaroren.voicesdk;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.util.TaskUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileBufferVoiceOfText implements IExecutor<InputStream> {

    private final File file;

    public FileBufferVoiceOfText(File file) {
        this.file = file;
    }

    @Override
    public InputStream execute() throws ExecuteException {

        // Any existing file counts as a complete cache entry; its size and content are not
        // checked.
        if (file.exists()) {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new ExecuteException(e);
            }
        }

        try {
            InputStream in = openVoiceInputStream();
            OutputStream out = null;
            try {
                byte[] bytes = new byte[2048];
                int len = 0;
                out = new FileOutputStream(file);
                while ((len = in.read(bytes)) != -1) {
                    out.write(bytes, 0, len);
                }
                out.flush();
            } finally {
                TaskUtils.closeSafe(out);
                TaskUtils.closeSafe(in);
            }
        } catch (ExecuteException e) {
            // Removing the partly written file keeps the exists check above from serving truncated
            // audio on a later call.
            file.delete();
            throw e;
        } catch (Exception e) {
            file.delete();
            throw new ExecuteException(e);
        }

        // Reopening gives the caller a stream that starts at the beginning of the file just
        // written.
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new ExecuteException(e);
        }

    }

    protected abstract InputStream openVoiceInputStream() throws ExecuteException;
}
