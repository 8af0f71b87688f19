/*
 * Runs as a splash buffer task that reports its outcome instead of throwing. exec unpacks each
 * listed archive in turn and returns Success, or returns Warn with the IOException message at the
 * first failure. cancled, done and enforeCancled do nothing here.
 */
package com.xf.sccrj.ms.sdk.cache;

import android.content.Context;
import android.util.Log;

import com.xf.sccrj.ms.sdk.cache.manage.AbstractSplashBufferTask;
import com.xf.sccrj.ms.sdk.cache.manage.IBufferTask;
import com.xf.sccrj.ms.sdk.cache.manage.TaskResult;
import com.xf.sccrj.ms.sdk.cache.manage.TaskResultImpl;
import com.xf.sccrj.ms.sdk.cache.manage.TaskResultType;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.os.JoyeEnvironment;
import com.quaroren.util.TaskUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Buffer task that unpacks the voice prompt archives into the xftts app data directory, where the
 * voice player looks for its pcm files. The file name lists the asset archives joined by "-".
 */
public class BufferVoiceTextService extends AbstractSplashBufferTask<Void> {
    private static final String TAG = "BufferVoiceTextService";
    private static final String DIR_TTS = "xftts";

    private Context context;
    private String fileName;
    /**
     * Used only in the failure log.
     */
    private long fileVersion;

    public BufferVoiceTextService(Context context, String fileName, long fileVersion) {
        this.context = context;
        this.fileName = fileName;
        this.fileVersion = fileVersion;
    }

    @Override
    public boolean cancled() {
        return false;
    }

    @Override
    public void done(IBufferTask<TaskResult<Void>> callback) {

    }

    @Override
    public void enforeCancled() {

    }

    @Override
    public String getTaskName() {
        return TAG;
    }

    @Override
    public int getTaskLevel() {
        return 5;
    }

    @Override
    public boolean waitDone() {
        return true;
    }

    @Override
    public TaskResult<Void> exec() throws ExecuteException {
        TaskResultImpl<Void> taskCallBack = new TaskResultImpl<Void>();
        taskCallBack.setTaskName(getTaskName());
        File dir = JoyeEnvironment.Instance.appDataDir(DIR_TTS);
        try {
            // For example, "a.zip-b.zip" unpacks a.zip and then b.zip into the same folder. A
            // later archive overwrites files of the same name, and archives unpacked before a
            // failure stay on disk.
            for (String asset : fileName.split("-")) {
                unzip(asset, dir);
            }
            taskCallBack.setTaskResult(TaskResultType.Success);
        } catch (IOException e) {
            Log.w(TAG, "exec voice text buffer v" + fileVersion + " failed error : " + e.getMessage());
            taskCallBack.setMessage(e.getMessage());
            // The failure is reported as Warn rather than thrown, so it reaches the caller as a
            // result.
            taskCallBack.setTaskResult(TaskResultType.Warn);
        }
        return taskCallBack;
    }

    private void unzip(String asset, File dir) throws IOException {
        InputStream input = null;
        try {
            input = context.getAssets().open(asset);
            ZipInputStream zip = new ZipInputStream(input);
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                // Directory entries are skipped, since files are written flat and no subfolders
                // are needed.
                if (entry.isDirectory()) {
                    continue;
                }
                // Entries are flattened into the directory: the player looks files up by name only.
                OutputStream out = new FileOutputStream(new File(dir, new File(entry.getName()).getName()));
                try {
                    int n;
                    // read returns -1 at the end of the current entry, which ends this loop before
                    // the next getNextEntry.
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            // Closes the asset stream that the ZipInputStream reads from, including when unzipping
            // fails.
            TaskUtils.closeSafe(input);
        }
    }
}
