/*
 * Keeps the list of ad files available on the device and decides when to show one. init keeps the
 * application context, then on a new thread registers lifecycle callbacks, ensures the external
 * files directory exists, subscribes to download events, and loads first the cached list and then
 * the server list. getADList reconciles listed items with files on disk: matches become
 * downloaded, unlisted files are deleted, and the rest are queued and sent to ADDownloadService.
 * Download events move queued items into downloadedADList. The lifecycle callbacks reopen
 * SplashActivity1 on return to the foreground after the interval, and refetch the list when the
 * app goes to the background.
 */
package com.calbedor.wsga.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.calbedor.library.rx.bus.RxBus;
import com.calbedor.library.rx.http.HttpUtil;
import com.calbedor.library.util.SpUtil;
import com.calbedor.wsga.activity.SplashActivity1;
import com.calbedor.wsga.entity.ADPage;
import com.calbedor.wsga.service.ADDownloadService;
import com.xf.sccrj.ms.sdk.module.GuideActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.schedulers.Schedulers;

public class ADManager {
    private static final String TAG = ADManager.class.getSimpleName();
    private static Gson gson = new Gson();

    private static Context applicationContext;

    private static final String KEY_CACHE_AD = "key_cache_ad";

    /**
     * Set in init() to the external files directory, the same directory ADDownloadService writes
     * finished files to, so listFiles in getADList sees completed downloads.
     */
    private static String ADFilePath = "";

    /**
     * Items whose file is on disk, with the path set; getNeedShowAD picks from this list.
     */
    private static ArrayList<ADPage.ResponseBean.ADItem> downloadedADList = new ArrayList<>();
    private static Random random = new Random();

    /**
     * 自动弹出广告的时间间隔
     *
     */
    private static final long AUTO_SHOW_AD_TIME = 10 * 60 * 1000;
    /**
     * Holds the AUTO_SHOW_AD_TIME interval of 10 × 60 × 1000 = 600,000 ms; the value -1 means no
     * ad has been requested yet, so the first foreground start always passes the interval check.
     */
    private static long lastShowADTime = -1;

    private static final Random RANDOM = new Random();

    /**
     * Queue of items still to download; it persists across refreshes, contains() skips duplicates,
     * and an item leaves only when its download event arrives.
     */
    private static ArrayList<ADPage.ResponseBean.ADItem> needDownloadADList = new ArrayList<>();


    /**
     * Only the application context is kept, and init() casts it to Application to register the
     * callbacks.
     */
    public static void init(Context context) {
        applicationContext = context.getApplicationContext();

        // The rest runs off the caller's thread because it does disk and SharedPreferences work.
        new Thread(() -> init()).start();
    }

    private static void init() {
        ((Application) applicationContext).registerActivityLifecycleCallbacks(callbacks);
        ADFilePath = applicationContext.getExternalFilesDir(null).getAbsolutePath() + "" ;

        File f = new File(ADFilePath);
        //noinspection StatementWithEmptyBody
        if(f.exists() && f.isDirectory()){

        } else {
            // A plain file occupying the path is removed so that mkdirs can create the directory.
            if(f.exists()){
                //noinspection ResultOfMethodCallIgnored
                f.delete();
            }

            //noinspection ResultOfMethodCallIgnored
            if(!f.mkdirs()){
                Log.e(TAG, "" );
            }
        }

        // Subscribing before the loads below means events from downloads that those loads start
        // reach this handler.
        registerEventHandler();

        // The cached list gives ads from the previous run immediately; the server response later
        // runs getADList again, which rebuilds downloadedADList.
        loadLocalAD();
        loadServerAD();
    }


    private static void registerEventHandler() {
        RxBus.getDefault().toObserverable(ADDownloadService.ADFileDownloadEvent.class)
                .subscribe(adFileDownloadEvent -> {
                    // The event's item carries only a name and path, so the lookup depends on
                    // ADItem equality; events for items that are not queued are ignored.
                    int index = needDownloadADList.indexOf(adFileDownloadEvent.getAdItem());
                    if(index != -1){
                        ADPage.ResponseBean.ADItem adItem =  needDownloadADList.remove(index);
                        adItem.setPath(adFileDownloadEvent.getAdItem().getPath());
                        downloadedADList.add(adItem);
                    }
                }, Throwable::printStackTrace);

    }

    private static void loadLocalAD(){
        // With no cached value, Gson returns null for null input and getADList returns early;
        // malformed JSON throws and is only logged.
        String adInfoStr = SpUtil.getString(applicationContext, KEY_CACHE_AD);

        try {
            ADPage adPage = gson.fromJson(adInfoStr, ADPage.class);
            getADList(adPage);
        }catch (Exception e){
            Log.e(TAG, "" + e.getMessage());
        }

    }


    private static void loadServerAD(){
        // A random query value on each call keeps caches from serving a stale copy of the list.
        String url = "https://news.example/app/lmfl/tt/app/index.json?randomNumber="+ RANDOM.nextLong();
         HttpUtil.getInstance().getString(url)
                    .subscribeOn(Schedulers.io())
                    .subscribe(s -> {
                        // An empty response leaves the cache and both lists unchanged.
                        if(TextUtils.isEmpty(s)){
                            return;
                        }

                        //缓存下
                        SpUtil.putString(applicationContext, KEY_CACHE_AD, s);

                        ADPage adPage = gson.fromJson(s, ADPage.class);
                        getADList(adPage);
                    }, throwable -> {
                        throwable.printStackTrace();
                        Log.e(TAG, "" + throwable.getMessage());
                    });
    }


    /**
     * Example: listed items a.mp4 and b.jpg, with a.mp4 and old.png on disk, leave a.mp4
     * downloaded with its path, delete old.png, and queue b.jpg.
     */
    private static void getADList(ADPage adPage){
        if(adPage == null){
            return;
        }
        List<ADPage.ResponseBean.ADItem> adItems = adPage.getResponse().getDatas();
        for (ADPage.ResponseBean.ADItem item : adItems) {
            // The file name is derived by the same last-slash rule the download service uses, so
            // items match the files it writes.
            item.setFileName(item.getUrl().substring(item.getUrl().lastIndexOf("/") + 1));
        }

        downloadedADList.clear();
        List<File> needRemoveList = new ArrayList<>();
        // files already present in the AD directory
        File[] files = new File(ADFilePath).listFiles();

        // A single probe item is reused for every file; indexOf finds a listed item by comparing
        // it against the probe with only the file name set.
        ADPage.ResponseBean.ADItem newADItem = new ADPage.ResponseBean.ADItem();

        if (files != null) {
            for (File f : files) {
                newADItem.setFileName(f.getName());
                int index = adItems.indexOf(newADItem);
                if(index != -1){//如果存在
                    ADPage.ResponseBean.ADItem item = adItems.get(index);
                    item.setPath(f.getPath());
                    downloadedADList.add(item);
                }else{
                    needRemoveList.add(f);
                }
            }
        }

        try {
            for (File f1 : needRemoveList){
                f1.delete();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Anything not on disk is queued once; items already queued from an earlier refresh stay
        // queued.
        for (ADPage.ResponseBean.ADItem item : adItems){
            if(!downloadedADList.contains(item)){//还未下载的
                if(!needDownloadADList.contains(item)){
                    needDownloadADList.add(item);
                }
            }
        }

        //开启service去下载
        Intent intent = new Intent();
        // The whole queue is sent each time, even when empty, in which case the service ignores
        // it.
        intent.setClassName(applicationContext, ADDownloadService.class.getName());
        intent.putExtra(ADDownloadService.KEY_NEED_DOWNLOAD_LIST, needDownloadADList);
        applicationContext.startService(intent);
    }


    /**
     * Records now as the last show time even when it returns null, which happens while no file has
     * been downloaded.
     */
    public static ADPage.ResponseBean.ADItem getNeedShowAD(){
        ADPage.ResponseBean.ADItem ret = null;
        lastShowADTime = System.currentTimeMillis();
        if(downloadedADList.size() > 0){
            // Uniform random pick among the downloaded ads.
            ret = downloadedADList.get(random.nextInt(downloadedADList.size()));
        }

        return ret;
    }


    /**
     * count is started minus stopped activities, so 0 means no activity is visible.
     */
    private static Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        public int count = 0;
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Only the first activity started from the background can trigger an ad, and never
            // when the splash or guide screen is itself starting, so opening SplashActivity1 here
            // does not trigger again.
            if(count == 0 && activity != null){
                if(!(activity instanceof SplashActivity1 || activity instanceof GuideActivity)){
                    long currentTime = System.currentTimeMillis();
                    if((currentTime - lastShowADTime) > AUTO_SHOW_AD_TIME){
                        Intent intent = new Intent();
                        intent.setClass(activity, SplashActivity1.class);
                        // Passed as an extra to SplashActivity1 on the relaunch.
                        intent.putExtra("key_show_once", true);
                        activity.startActivity(intent);
                    }
                }
            }

            count++;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // When the last visible activity stops, the list is refreshed while the app is in the
            // background.
            count--;
            if(count == 0){
                loadServerAD();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };




    /**
     * 剪切文件
     *
     * @param oldPath
     *            String 原文件路径
     * @param newPath
     *            String 复制后路径
     */
    public static void moveFile(String oldPath, String newPath) {
        // Copies first, then deletes the source path.
        copyFile(oldPath, newPath);
        delFile(oldPath);

    }

    /**
     * 复制单个文件
     *
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            int byteread = 0; // 读取的字节数
            InputStream in = null;
            FileOutputStream fs = null;
            File oldfile = new File(oldPath);
            // A missing source file makes the copy do nothing.
            if (oldfile.exists()) { // 文件存在时
                in = new FileInputStream(oldPath); // 读入原文件
                fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];

                while ((byteread = in.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                in.close();
                fs.close();

            }



        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();

        }

    }


    // 删除文件
    public static void delFile(String filePathAndName) {
        try {
            String filePath = filePathAndName;
            filePath = filePath.toString();
            File myDelFile = new File(filePath);
            // The boolean result is ignored, so a failed delete goes unnoticed.
            myDelFile.delete();

        } catch (Exception e) {
            System.out.println("删除文件操作出错");
            e.printStackTrace();

        }

    }


}
