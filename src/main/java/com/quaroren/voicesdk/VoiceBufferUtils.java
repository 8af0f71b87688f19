/*
 * Singleton that maps names to .pcm cache files under the app's xftts data directory and deletes
 * those files. bufferFile builds the path, and bufferFileInMd5 first turns the name into a
 * URI-encoded Base64 MD5 digest. deleteAll and delete clear the directory recursively. One
 * reentrant lock is shared by path building and deletion, so the recursive delete can take it
 * again, and no path is built while a deletion holds it.
 */
package com.quaroren.voicesdk;

import android.net.Uri;
import android.util.Log;

import com.quaroren.app.communication.utils.Base64Util;
import com.quaroren.os.JoyeEnvironment;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public enum VoiceBufferUtils {
    Instance;

    final private static String TAG = "VoiceBufferUtils";
    final private static String DIR_TTS = "xftts";
    final private static String EXT_PCM = ".pcm";

    private Lock lock = new ReentrantLock();

    public File bufferFile(String name) {

        lock.lock();
        try {
            return new File(JoyeEnvironment.Instance.appDataDir(DIR_TTS), name + EXT_PCM);
        } finally {
            lock.unlock();
        }
    }

    public File bufferFileInMd5(String name) {
        return bufferFile(md5(name));
    }

    private String md5(String in) {
        // If MD5 is unavailable, the exception is swallowed and the raw name is returned unchanged
        // as the file name.
        String retVal = in;
        try {
            final MessageDigest md5;
            md5 = MessageDigest.getInstance("md5");

            retVal = Base64Util.encodeFromByteArray(md5.digest(in.getBytes()));
            // Base64 output can contain '/', '+' and '='. URI-encoding escapes them, so the digest
            // stays a single path segment.
            retVal = Uri.encode(retVal);

        } catch (NoSuchAlgorithmException e) {
            //ignore
        }

        return retVal;
    }

    public void deleteAll() {

        lock.lock();
        try {
            File dir = JoyeEnvironment.Instance.appDataDir(DIR_TTS);
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    delete(file);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    public void delete(File file) {

        lock.lock();
        try {
            if (file.isDirectory()) {
                File[] members = file.listFiles();
                if (members != null) {
                    for (File member : members) {
                        delete(member);
                    }
                }
            }

            // Entries that cannot be written are skipped silently, without the warning below.
            if (!file.canWrite())
                return;

            if (!file.delete()) {
                Log.w(TAG, "delete voice buffer file failure." + file.getAbsolutePath());
            }

        } finally {
            lock.unlock();
        }
    }

    public boolean isExit(String content) {

        File file = bufferFileInMd5(content);
        return file != null && file.exists();
    }
}
