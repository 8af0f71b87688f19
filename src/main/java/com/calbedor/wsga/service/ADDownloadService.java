/*
 * Downloads a batch of ad files handed over in the start intent and announces each finished file
 * on the RxBus. Each item is fetched by HttpUtil into a temp subdirectory of the app's external
 * files directory, then checked against the server's reported Content-Length. A complete file is
 * copied into the external files directory itself, and the temp copy is deleted. A fresh ADItem
 * holding only the file name and path is then posted as an ADFileDownloadEvent, which listeners
 * match back to their own queued item through ADItem equality.
 */
package com.calbedor.wsga.service;

import android.app.IntentService;
import android.content.Intent;

import com.calbedor.library.rx.bus.RxBus;
import com.calbedor.library.rx.http.HttpUtil;
import com.calbedor.wsga.GAApplication;
import com.calbedor.wsga.entity.ADPage;
import com.calbedor.wsga.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ADDownloadService extends IntentService {

    /**
     * Extra key for an ArrayList of Parcelable ADItem objects; ADManager fills it with its
     * download queue.
     */
    public static final String KEY_NEED_DOWNLOAD_LIST = "key_need_download_list";

    /**
     * The system instantiates an IntentService through this no-argument constructor; the name
     * labels the worker thread.
     */
    public ADDownloadService() {
        this("ADDownloadService");
    }

    public ADDownloadService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra or an empty list makes the intent a no-op.
        ArrayList<ADPage.ResponseBean.ADItem> needDownloadList = intent.getParcelableArrayListExtra(KEY_NEED_DOWNLOAD_LIST);
        if (needDownloadList != null && needDownloadList.size() != 0) {
            // The final directory path has no trailing slash, so a "/" is added when the real file
            // path is built.
            String tempPath = GAApplication.app().getExternalFilesDir(null).getAbsolutePath() + "/temp/";
            String filePath = GAApplication.app().getExternalFilesDir(null).getAbsolutePath() + "";


            File temp = new File(tempPath);
            File f = new File(filePath);
            // Both directories must exist before HttpUtil and the copy write into them.
            if(!temp.exists()){
                temp.mkdirs();
            }

            if(!f.exists()){
                f.mkdirs();
            }
            //开始下载
            Observable.from(needDownloadList)
                    .subscribeOn(Schedulers.io())
                    .map(adItem -> {
                        String url = adItem.getUrl();
                        // The file name is everything after the last slash, e.g. ".../a/b.mp4"
                        // gives "b.mp4", the same rule ADManager uses, so names on disk line up
                        // with its list.
                        String fileName = url.substring(url.lastIndexOf("/") + 1);

                        String tempFilePath = tempPath + fileName;
                        String realFilePath = filePath + "/" + fileName;

                        adItem.setFileSize(getFileSize(url));
                        // This is -1 when the request fails or the server gives no length, so such
                        // a download never passes the length check below.
                        int remoteFileSize = getFileSize(url);
                        File tempFile = HttpUtil.getInstance().downLoadFile(adItem.getUrl(), tempFilePath);
                        // Only a file whose byte count equals the remote length is promoted; a
                        // null or short file maps to null, and nothing is posted for it.
                        if (tempFile != null && tempFile.length() == remoteFileSize) {
                            File realFile = new File(realFilePath);
                            try {
                                // A copy failure is only logged; the temp file is still deleted
                                // and realFile is still returned and announced.
                                FileUtils.copyFileTo(tempFile, realFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            tempFile.delete();
                            return realFile;
                        }

                        return null;
                    }).subscribe(realFile -> {
                        if (realFile != null) {
                            ADPage.ResponseBean.ADItem adItem = new ADPage.ResponseBean.ADItem();
                            adItem.setFileName(realFile.getName());
                            adItem.setPath(realFile.getPath());
                            RxBus.getDefault().post(new ADFileDownloadEvent(adItem));
                        }
            }, throwable -> throwable.printStackTrace());
        }
    }

    /**
     * Asks for identity encoding so Content-Length counts raw bytes rather than a compressed body;
     * returns -1 on any exception or when the length is unknown.
     */
    private int getFileSize(String url) {
        int length = -1;

        try {
            URL u = new URL(url);

            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setRequestProperty("Accept-Encoding", "identity");
            try {
                conn.connect();
            } catch (IOException e) {
                e.printStackTrace();
            }

            length = conn.getContentLength();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return length;
    }


    public static class ADFileDownloadEvent{
        ADPage.ResponseBean.ADItem adItem;

        public ADFileDownloadEvent(ADPage.ResponseBean.ADItem adItem) {
            this.adItem = adItem;
        }

        public ADPage.ResponseBean.ADItem getAdItem() {
            return adItem;
        }
    }
}
