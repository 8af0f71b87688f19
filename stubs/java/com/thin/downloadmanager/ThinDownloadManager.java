/*
 * Stand-in for ThinDownloadManager (com.thin.downloadmanager), which no package registry serves: called members
 * only. Downloads over HttpURLConnection on one worker thread and reports to the request's listener on the main
 * thread. Status values: 16 successful, 32 failed, 64 not found (no such id), 1 pending, 2 running.
 */
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThinDownloadManager {

    private static final int STATUS_PENDING = 1;
    private static final int STATUS_RUNNING = 2;
    private static final int STATUS_SUCCESSFUL = 16;
    private static final int STATUS_FAILED = 32;
    private static final int STATUS_NOT_FOUND = 64;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, Integer> statuses = new ConcurrentHashMap<>();
    private final Map<Integer, Future<?>> tasks = new ConcurrentHashMap<>();
    private int nextId = 1;

    public int add(final DownloadRequest request) {
        final int id = nextId++;
        statuses.put(id, STATUS_PENDING);
        tasks.put(id, executor.submit(new Runnable() {
            @Override
            public void run() {
                statuses.put(id, STATUS_RUNNING);
                IOException error = null;
                // The attempts are the retry count plus one (the default policy's 1 gives two),
                // and they run back to back with no timeout or backoff, unlike the library's
                // policy.
                for (int attempt = 0; attempt <= request.retryPolicy.getRetryCount(); attempt++) {
                    try {
                        download(request);
                        statuses.put(id, STATUS_SUCCESSFUL);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                request.listener.onDownloadComplete(request);
                            }
                        });
                        return;
                    } catch (IOException e) {
                        error = e;
                    }
                }
                statuses.put(id, STATUS_FAILED);
                if (request.deleteDestinationFileOnFailure)
                    new File(request.destinationUri.getPath()).delete();
                final String message = String.valueOf(error.getMessage());
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Every failure reports code 32, the failed status, whereas the library
                        // passes a separate error code for each cause.
                        request.listener.onDownloadFailed(request, STATUS_FAILED, message);
                    }
                });
            }
        }));
        return id;
    }

    public int query(int id) {
        Integer status = statuses.get(id);
        return status == null ? STATUS_NOT_FOUND : status;
    }

    public int cancel(int id) {
        Future<?> task = tasks.remove(id);
        statuses.remove(id);
        return task != null && task.cancel(true) ? 1 : 0;
    }

    public void release() {
        executor.shutdownNow();
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }

    private void download(final DownloadRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2)
                throw new IOException("HTTP " + connection.getResponseCode());
            final long total = connection.getContentLengthLong();
            File file = new File(request.destinationUri.getPath());
            File parent = file.getParentFile();
            if (parent != null)
                parent.mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    final long downloaded = done;
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            request.listener.onProgress(request, total, downloaded, percent);
                        }
                    });
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
