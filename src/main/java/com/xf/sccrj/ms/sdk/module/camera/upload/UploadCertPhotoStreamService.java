/*
 * Turns the image at a content Uri into a byte stream and uploads it in segments to a fixed album,
 * retrying up to three times. The bitmap is loaded, converted to an OpenCV Mat, put through
 * encrypt and flattened by preparePic. The resulting stream and its length are kept in fields, so
 * a retry reuses the same bytes instead of decoding the image again. A new
 * ServiceSegmentUploadStream is built over the rewound stream for each retry. A response with
 * state 101 stops the retries with a WrongPwdException.
 */
package com.xf.sccrj.ms.sdk.module.camera.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.xf.sccrj.ms.sdk.exception.UploadPhotoException;
import com.xf.sccrj.ms.sdk.exception.WrongPwdException;
import com.xf.sccrj.ms.sdk.utils.CommonUtil;
import com.quaroren.app.communication.ResponseObject;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.packet.PacketUploadFileType;
import com.quaroren.net.cloudalbum.response.PhotoInfo;
import com.quaroren.net.cloudalbum.service.ServiceSegmentUploadStream;
import com.quaroren.opencvcamera.quality.Imbedwatermark;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * 上传证件照service
 */
public class UploadCertPhotoStreamService {
    private static final String TAG = "UploadCertPhotoService";
    private static final String ANDROID_FLAG = "_android";

    /**
     * Built once by preparePic and reused across retries. Each new upload service rewinds it
     * first.
     */
    private InputStream cutMatInputStream;
    /**
     * Byte count of cutMatInputStream, set by preparePic and given to the segment upload service.
     */
    private long length;

    private ServiceSegmentUploadStream serviceUploadWaterCutPhoto;

    /**
     * Name built from the epoch milliseconds at construction plus "_android" and the JPG type, so
     * each service instance keeps one name for every retry.
     */
    private String credOrignalFileName = new Date().getTime() + ANDROID_FLAG + '.' + PacketUploadFileType.JPG;//原图名称
    private String credOrignalAlbumName = "sc-ms-sdk-album-android";

    private Context context;
    private Uri credOrignalUri;

    public UploadCertPhotoStreamService(Context context, Uri uri) {
        this.context = context;
        this.credOrignalUri = uri;
    }

    /**
     * 头像-上传
     */
    public ResponseObject<PhotoInfo> execute() throws ExecuteException, IOException {
        ResponseObject<PhotoInfo> cutObj = uploadCutPhoto();
        return cutObj;
    }


    private void initUploadCutService() throws IOException {
        try {
            // Moves a ByteArrayInputStream back to its first byte, so the new segment upload sends
            // the whole image again after an earlier attempt read from it.
            cutMatInputStream.reset();
            serviceUploadWaterCutPhoto = new ServiceSegmentUploadStream(cutMatInputStream, length, credOrignalAlbumName,
                    credOrignalFileName);
        } catch (IOException e) {
            throw e;
        }

    }

    /**
     * 上传裁剪照，因为是分段上传，因此服务初始化只能上传一张，上传多张需要重新初始化
     *
     * @throws ExecuteException
     */
    private ResponseObject<PhotoInfo> uploadCutPhoto() throws ExecuteException, IOException {
        // The loop runs with attemp equal to 2, 1 and 0 after the post-decrement, giving three
        // attempts.
        int attemp = 3;
        ResponseObject<PhotoInfo> responseObject = null;
        ExecuteException catchException = null;
        while (attemp-- > 0) {
            try {
                if (null == serviceUploadWaterCutPhoto) {
                    if (null == cutMatInputStream) {
                        // The image is decoded only on the first pass, while the stream is still
                        // null. Later attempts reuse the bytes.
                        Bitmap _bitmap = CommonUtil.getBitmapFromUri(credOrignalUri, context);
                        Mat mat = new Mat();
                        Utils.bitmapToMat(_bitmap, mat);

                        Mat matClone = mat.clone();
                        Mat cutMat = encrypt(matClone);
                        matClone.release();
                        mat.release();
                        // The intermediate matrices and bitmap are freed at once. cutMat itself is
                        // released by preparePic.
                        _bitmap.recycle();

                        cutMatInputStream = preparePic(cutMat);
                    }
                    initUploadCutService();
                }
                // On the second and third attempts (attemp 1 and 0) a fresh service is built,
                // because one segment service uploads only one image.
                if (attemp < 2) {
                    initUploadCutService();
                }
                responseObject = serviceUploadWaterCutPhoto.execute();
                Log.w(TAG, "upload cut photo " + "index:" + attemp);
                if (responseObject != null && responseObject.isSuccess()) {
                    return responseObject;
                } else {
                    // State 101 is treated as a wrong password and ends the retries. Any other
                    // failure, including a null response, is retried.
                    if (responseObject == null || responseObject.getState() != 101) {
                        //加水印照片上传失败
                        catchException = new ExecuteException(new UploadPhotoException());
                        continue;
                    } else {
                        //密码错误
                        catchException = new ExecuteException(new WrongPwdException());
                        responseObject = null;
                        break;
                    }
                }
            } catch (ExecuteException e) {
                catchException = e;
                continue;
            }
        }
        // Reached only after all attempts fail or after a break. It throws the last recorded
        // failure. An IOException is not caught here and leaves the method at once.
        throw catchException;
    }

    /**
     * Reorders the color channels from RGB to BGR, then returns the Mat produced by
     * Imbedwatermark.encrypt. The temporary matrix is released.
     */
    private Mat encrypt(Mat cuImg) {
        Mat _matTrr = new Mat();
        Imgproc.cvtColor(cuImg, _matTrr, Imgproc.COLOR_RGB2BGR);
        Mat newmat = new Imbedwatermark().encrypt(_matTrr);
        _matTrr.release();
        return newmat;
    }

    /**
     * Reads one byte per element, walking column by column (column outer, row inner). For a
     * 3-column by 2-row Mat the order is (0,0),(1,0),(0,1),(1,1),(0,2),(1,2), giving 6 bytes. It
     * records that count in length, then releases the Mat.
     */
    protected InputStream preparePic(Mat newmat) throws IOException {

        byte[] bas = new byte[newmat.cols() * newmat.rows()];
        int i = 0;
        byte[] dd = new byte[1];
        for (int m = 0; m < newmat.cols(); m++) {
            for (int n = 0; n < newmat.rows(); n++) {
                newmat.get(n, m, dd);
                bas[i++] = dd[0];
            }
        }
        length = bas.length;
        InputStream inputStream = new ByteArrayInputStream(bas);
        newmat.release();
        return inputStream;
    }
}
