/*
 * Fetches the certificate photo result for one picture number by polling the server, then turns
 * the returned photo id into display URLs. execute currently runs oldexecute, which asks every 3
 * seconds until an id appears or about five minutes of sleep have passed; newexecute polls a
 * separate endpoint whose replies set their own delay. Once an id is found, both paths load the
 * photo list through ServiceCredPhotoList, build a URL with CAServer.picUrl for each photo and
 * copy the receipt URL. Server, timeout and interrupt failures are reported through the returned
 * response's exception.
 */
package com.xf.sccrj.ms.sdk.service.camera;

import android.util.Log;

import com.xf.sccrj.ms.sdk.entity.CertPhotoInfoResult;
import com.xf.sccrj.ms.sdk.entity.PhotoResultInfo;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.bean.exception.ExceptionInfo;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.cloudalbum.response.PhotoInfo;
import com.quaroren.net.cloudalbum.service.ServiceCredPhotoList;
import com.quaroren.net.photosubmit.response.CertPhotoInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @总轮询时间: 5 分钟
 * @每次轮询时间:由接口提供
 */
public class GetCertPhotoInfoService implements IExecutor<ResponseSingle<CertPhotoInfoResult>> {

    private static final String TAG = "GetCertPhotoInfoService";

    private final String picNo;

    /**
     * 5 × 60 × 1000 = 300000 ms; only sleep time is counted, so time spent on requests is not
     * included.
     */
    private final long MAX_TIME = 5 * 60 * 1000;

    public GetCertPhotoInfoService(String picNo) {
        this.picNo = picNo;
        Log.e(TAG, picNo);
    }

    @Override
    public ResponseSingle<CertPhotoInfoResult> execute() throws ExecuteException {
        return oldexecute();
    }

    /**
     * Follows the server's pacing: each reply's delayTime is the wait before the next poll, and a
     * delayTime of -1 marks the result as final.
     */
    private ResponseSingle<CertPhotoInfoResult> newexecute() throws ExecuteException {
        CertPhotoInfoResult ret = new CertPhotoInfoResult();
        ResponseSingle<CertPhotoInfoResult> response = new ResponseSingle<>();

        long totalTime = 0;
        /** 轮询获取图片ID信息 */
        while (true) {
            ResponseSingle<PhotoResultInfo> response1 = new ExecPollingGetCertPhotoInfoByPicNosInneral(picNo).execute();
            PhotoResultInfo result;
            // A null reply or one carrying an exception ends polling; only a non-null reply passes
            // its message on, so a null reply yields a response with neither data nor exception.
            if (response1 == null || response1.hasException()) {
                Log.e(TAG, "抛出异常");
                if (response1 != null) {
                    response.setException(new ExceptionInfo(response1.getException().getMessage()));
                }
                break;
            }
            if ((result = response1.getData()) == null) {
                continue;
            }
            long delayTime = result.getDelayTime();
            Log.e(TAG, "轮询时间:" + delayTime);
            if (delayTime == -1) {
                CertPhotoInfo info = result.getCertPhotoInfos();
                Collection<Long> photoIds = getPhotoIdsSingleCert(info);
                ret.setPhotoInfo(result.getCertPhotoInfos());
                // A final result without a non-zero cert photo id fails with a fixed message, even
                // though the photo info was already stored on ret.
                if (photoIds.isEmpty()) {
                    /** 为空，退出轮询 */
                    Log.e(TAG, "空退出轮询");
                    response.setException(new ExceptionInfo("获取不到参数"));
                    break;
                }
                Log.e(TAG, "退出轮询");
                ResponseCollection<PhotoInfo> photoInfos = new ServiceCredPhotoList(photoIds).execute();
                if (photoInfos.hasException() || photoInfos.getData() == null) {
                    response.setException(photoInfos.getException());
                } else {
                    // Each photo overwrites the cred photo URL, so only the last photo's URL
                    // remains.
                    for (PhotoInfo photoInfo : photoInfos.getData()) {
                        ret.setCredPhotoUrl(CAServer.picUrl(photoInfo.getPhotoKey()));
                    }
                    ret.setReceivePhotoUrl(ret.getPhotoInfo().getReceiptUrl());
                    response.setData(ret);
                }
                return response;
            }
            try {
                // The limit is checked before sleeping. For example, with delayTime 100000 the
                // sleeps raise the total to 100000, 200000 and 300000, and the next unfinished
                // poll reports the timeout.
                if (totalTime < MAX_TIME) {
                    Thread.sleep(delayTime);
                    totalTime = totalTime + delayTime;
                } else {
                    response.setException(new ExceptionInfo("连接超时"));
                    return response;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                response.setException(new ExceptionInfo("Thread is interrupt"));
                return response;
            }
        }
        return response;
    }

    @Deprecated
    private ResponseSingle<CertPhotoInfoResult> oldexecute() throws ExecuteException {

        ResponseSingle<CertPhotoInfoResult> ret = new ResponseSingle<>();

        CertPhotoInfoResult result = new CertPhotoInfoResult();

        long totalTime = 0;

            /** 轮询获取图片ID信息 */
        while (true) {
            // Each round sends the single picture number as a one-element array.
            ResponseCollection<CertPhotoInfo> responseCollection1 = new ExecGetCertPhotoInfoByPicNosInneral(new String[]{picNo}).execute();
            // Missing or empty data ends polling with the response's exception message, if any.
            if (responseCollection1.getData() == null || responseCollection1.getData().isEmpty()) {

                Log.e(TAG, "抛出异常");
                ret.setException(new ExceptionInfo(responseCollection1.getException() != null
                        ? responseCollection1.getException().getMessage() : "获取不到参数"));
                break;
            }
            Collection<CertPhotoInfo> list = responseCollection1.getData();
            List<CertPhotoInfo> mList = new ArrayList<CertPhotoInfo>(list);
            // Only the first entry of the returned collection is examined; the ArrayList copy
            // gives indexed access to it.
            Collection<Long> photoIds = getPhotoIdsSingleCert(mList.get(0));
            result.setPhotoInfo(mList.get(0));
            // A zero id means the photo is not ready, so the loop sleeps and asks again; a
            // non-zero id ends polling whether or not the photo list lookup succeeds.
            if (!photoIds.isEmpty()) {
                ResponseCollection<PhotoInfo> photoInfos = new ServiceCredPhotoList(photoIds).execute();
                if (photoInfos.hasException() || photoInfos.getData() == null) {
                    ret.setException(photoInfos.getException());
                } else {
                    for (PhotoInfo info : photoInfos.getData()) {
                        result.setCredPhotoUrl(CAServer.picUrl(info.getPhotoKey()));
                    }
                    result.setReceivePhotoUrl(result.getPhotoInfo().getReceiptUrl());

                    ret.setData(result);
                }
                return ret;
            }
            /** 在5分钟内，每3秒轮询一次 */
            try {
                // With the fixed 3000 ms step the total reaches 300000 after 100 sleeps, so the
                // 101st poll without an id returns the timeout.
                if (totalTime < MAX_TIME) {
                    Thread.sleep(3000);
                    totalTime = totalTime + 3000;
                } else {
                    ret.setException(new ExceptionInfo("连接超时!"));
                    return ret;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                ret.setException(new ExceptionInfo(e.getMessage()));
                return ret;
            }
        }
        return ret;
    }

    /**
     * Returns an empty or one-element collection, and treats an id of zero as no photo yet.
     */
    private Collection<Long> getPhotoIdsSingleCert(CertPhotoInfo info) {
        Collection<Long> photoIds = new ArrayList<Long>();
        if (info.getCertPhotoId() != 0) {
            photoIds.add(info.getCertPhotoId());
        }
        return photoIds;
    }
}
