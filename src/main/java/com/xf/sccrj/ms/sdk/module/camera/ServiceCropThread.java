/*
 * Runs one crop pass on a camera frame on its own thread and reports the resulting photos. run
 * loads the crop standard for cred_type under the object lock, then hands the input frame to a
 * face-based cropper, which answers through onCroped or onCropFail. onCroped copies the crop and
 * starts the matting with the chosen background color. The listener keeps the evaluation result
 * and, in onDone, the matted image, then calls showData, which cuts the standard region, saves the
 * original and tip photos as JPEG and passes their Uris and the crop size to ICropCallBack. The
 * lock and the destroyed and evaluating flags let onDestory stop the pass and free the native mats
 * at any step; callers set the type, color and callback before start.
 */
package com.xf.sccrj.ms.sdk.module.camera;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.config.BufferConstant;
import com.xf.sccrj.ms.sdk.utils.FileUtil;
import com.quaroren.app.communication.ResponseObject;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.buffer.cut.ExecCertCropStandard;
import com.quaroren.opencvcamera.controller.CredMatCropper;
import com.quaroren.opencvcamera.quality.CredAppraise;
import com.quaroren.opencvcamera.quality.EvaluateMattingAssembly;
import com.quaroren.opencvcamera.quality.EvaluateResult;
import com.quaroren.opencvcamera.quality.IEvaluateMattingListener;
import com.quaroren.opencvcamera.standard.CredStandardCropper;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;

public class ServiceCropThread extends Thread implements CredMatCropper.ICropResultListener{

    /**
     * Background choices for setSelectColor; getBGColorOfCertType maps each one to a color
     * resource.
     */
    private static final int BGCOLOR_RED = 1;
    private static final int BGCOLOR_WHITE = 2;
    private static final int BGCOLOR_BLUE = 4;
    private static final int BGCOLOR_CHOOSE = 7;
    private static final int BGCOLOR_GRADIENT = 8;


    /**
     * Certificate type that loadStandard passes to ExecCertCropStandard; it defaults to C04.
     */
    private String cred_type = "C04";
    private WeakReference<Context> mWeakReference;
    /**
     * Set by the matting listener; showData uses its frame size and face points to place the
     * standard cut, and uses the whole matted image while it is null.
     */
    private EvaluateResult mEvaluateResult;

    /**
     * The frame to crop, supplied by the caller; this class reads it but never releases it.
     */
    private Mat input;
    /**
     * This pass's own copy of the unmatted crop: it is fed to the matting, saved as the original
     * photo and released by onDestory.
     */
    private Mat matStandardCred;
    /**
     * The matted image handed to onDone; showData cuts the tip photo from it.
     */
    private Mat mattingStandardCred;

    private Uri credOrignalUri;
    private Uri credTipPhotoUri;

    private int selectColor = BGCOLOR_GRADIENT;

    /**
     * Size of the unmatted crop that is reported through onSuccess, not the size of the tip photo.
     */
    private int tidwidth, tidheight;

    private EvaluateMattingAssembly mMattingAssembly;
    /**
     * Stays null when loading the standard fails, and showData then skips the standard cut.
     */
    private ExecCertCropStandard.CertCropStandard mCertCropStandard;

    private ICropCallBack mICropCallBack;

    /**
     * Set by onDestory; each later step of a running pass then stops. While the matting reads its
     * mats, onDestory leaves them to onDone, which releases them when it ends.
     */
    private boolean destroyed, evaluating;


    public ServiceCropThread(Mat input,Context context) {
        this.input = input;
        this.matStandardCred = new Mat();

        // The context is held weakly so this thread does not keep it alive. The steps that use
        // it hold this object's lock and stop once onDestory has run.
        this.mWeakReference = new WeakReference<>(context);

        try {
            // listener is an instance field, so it is already initialized when this constructor
            // body runs. If the assembly cannot be built, it stays null and onCroped reports the
            // pass as failed.
            mMattingAssembly = new EvaluateMattingAssembly(listener);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // An empty frame throws on this thread before any lock or callback, so ICropCallBack hears
        // nothing.
        if (input.empty()) {
            throw new IllegalStateException("input mat is null");
        }
        // The check and the load share the lock with onDestory, which nulls the context reference
        // that loadStandard reads.
        synchronized (this) {
            if (destroyed) {
                return;
            }
            loadStandard();
        }
        // Runs outside the lock; the cropper reports back through onCroped or onCropFail, which
        // take the lock themselves.
        new CredMatCropper(this).cropByFace(input, false);
        super.run();
    }


    /**
     * Only onEvaluateResult and onDone act; the quality, edge, contour and failure notices are
     * ignored here.
     */
    private IEvaluateMattingListener listener = new IEvaluateMattingListener() {
        @Override
        public void onEvaluateResult(EvaluateResult result) {
            mEvaluateResult = result;
        }

        @Override
        public void onAppraiseScores(CredAppraise appraise) {
        }

        @Override
        public void onFailImageQuality(int reason) {
        }

        @Override
        public void onFailForeBackground(int reason) {
        }

        @Override
        public void onFailEdge(int reason) {
        }

        @Override
        public void onConcave(Mat mat, Rect[] rects) {
        }

        @Override
        public void onForeContours(Point[] points) {
        }

        @Override
        public void onDone(Mat result) {
            synchronized (ServiceCropThread.this) {
                // Clearing evaluating first lets the onDestory call below release both mats, this
                // result included, and drop the context.
                evaluating = false;
                mattingStandardCred = result;
                if (destroyed) {
                    onDestory();
                    return;
                }
                // With no callback, whether it was never set or was cleared by onDestory, nothing
                // is saved or reported.
                if (mICropCallBack != null) {
                    try {
                        showData();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed JPEG save is reported as a crop failure.
                        mICropCallBack.onCropFail(e);
                    }
                }
            }

        }

        @Override
        public void onFailMatting(int reason) {
        }
    };

    @Override
    public synchronized void onCroped(Mat mat, EvaluateResult result) {
        Log.e("info-->","test");
        // Stops here if onDestory ran while the cropper was working.
        if (destroyed) {
            return;
        }

        if (mMattingAssembly == null) {
            onCropFail(new IllegalStateException("matting assembly is null"));
            return;
        }

        if (matStandardCred != null) {
            matStandardCred.release();
        }

        // copyTo gives the unmatted crop its own buffer, independent of the cropper's mat, which
        // the cropper releases as soon as this returns; the evaluation thread reads the copy.
        mat.copyTo(matStandardCred);

        // onDone needs this object's lock, which is held here, so when onDone runs on another
        // thread, evaluating is already true.
        mMattingAssembly.evaluate(matStandardCred, getBGColorOfCertType(selectColor));
        evaluating = true;
    }

    @Override
    public synchronized void onCropFail(Exception ex) {
        if (mICropCallBack != null) {
            mICropCallBack.onCropFail(ex);
        }
    }

    /**
     * 加载裁剪标准
     */
    private void loadStandard() {
        // Reads the cut mask and the crop standard info named in BufferConstant for cred_type; on
        // failure or an ExecuteException, mCertCropStandard stays null.
        ExecCertCropStandard execCertCropStandard = new ExecCertCropStandard(mWeakReference.get(), cred_type, BufferConstant.BUFFER_CUT_MASK.getFileName(), BufferConstant.BUFFER_CROP_STANDARD_INFO.getFileName(), BufferConstant.BUFFER_CUT_MASK.getFileVersion(), BufferConstant.BUFFER_CROP_STANDARD_INFO.getFileVersion());
        try {
            ResponseObject<ExecCertCropStandard.CertCropStandard> execute = execCertCropStandard.execute();
            if (execute.isSuccess()) {
                mCertCropStandard = execute.getData();
            }
        } catch (ExecuteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only from onDone, under the lock and with a non-null callback, so onDestory cannot
     * clear the callback midway.
     */
    private void showData() throws IOException {
        Mat matTidPhoto = new Mat();

        //按裁剪标准定位数据从扣底后的图像中裁剪
        Rect roi;
        if (mCertCropStandard != null && mEvaluateResult != null) {
            CredStandardCropper.RectFloat credStandardRect = new CredStandardCropper(mEvaluateResult.getFrameWidth(),
                    mEvaluateResult.getFrameHeight(),
                    mEvaluateResult.getFace().face(), mEvaluateResult.getHeadtopPt(),
                    mEvaluateResult.getFace().getEyeLeft(), mEvaluateResult.getFace().getEyeRight(), mEvaluateResult.getFace().jaw())
                    .crop(new StandardCropLocation(mCertCropStandard.standard));
            if (credStandardRect != null) {
                // credStandardRect holds fractions of the frame, and each one is scaled to the
                // matted image and truncated. For example, a 600x800 image with x 0.1, y 0.05,
                // width 0.8 and height 0.9 gives the region (60, 40, 480, 720).
                roi = new Rect();
                roi.x = (int) (mattingStandardCred.width() * credStandardRect.x);
                roi.y = (int) (mattingStandardCred.height() * credStandardRect.y);
                roi.width = (int) (mattingStandardCred.width() * credStandardRect.width);
                roi.height = (int) (mattingStandardCred.height() * credStandardRect.height);
                // The sub-mat shares pixels with mattingStandardCred, so it is copied into a
                // buffer of its own.
                Mat mat = new Mat(mattingStandardCred, roi);
                mat.copyTo(matTidPhoto);
            }
        }

        // With no standard, no evaluation result or no rect, the whole matted image becomes the
        // tip photo.
        if (matTidPhoto.empty()) {
            Log.e("info--->","mat temp is null");
            mattingStandardCred.copyTo(matTidPhoto);
        }

        //临时证件照
        if (!matTidPhoto.empty()) {
            credTipPhotoUri = FileUtil.saveMatToJpeg(matTidPhoto,
                    System.currentTimeMillis() + "_credTidPhoto_temp.jpg");
        }

        //原始证件照
        if (!matStandardCred.empty()) {
            // The original photo is the unmatted crop; if it is empty, its Uri and size keep their
            // earlier values.
            credOrignalUri = FileUtil.saveMatToJpeg(matStandardCred,
                    System.currentTimeMillis() + "_credOrignal_temp.jpg");
            tidwidth = matStandardCred.width();
            tidheight = matStandardCred.height();
        }

        mICropCallBack.onSuccess(credOrignalUri, credTipPhotoUri, tidwidth, tidheight);
    }

    /**
     * White, red and blue map to their own colors, CHOOSE to red, GRADIENT to blue and any other
     * value to white. The context must still be held, which onCroped ensures by checking destroyed
     * first under the lock.
     */
    private int getBGColorOfCertType(int selectColor) {
        if (BGCOLOR_WHITE == selectColor) {
            return mWeakReference.get().getResources().getColor(R.color.cred_background_white);
        } else if (BGCOLOR_RED == selectColor) {
            return mWeakReference.get().getResources().getColor(R.color.cred_background_red);
        } else if (BGCOLOR_BLUE == selectColor) {
            return mWeakReference.get().getResources().getColor(R.color.cred_background_blue);
        } else if (BGCOLOR_CHOOSE == selectColor) {
            return mWeakReference.get().getResources().getColor(R.color.cred_background_red);
        } else if (BGCOLOR_GRADIENT == selectColor) {
            return mWeakReference.get().getResources().getColor(R.color.cred_background_blue);
        }
        return mWeakReference.get().getResources().getColor(R.color.cred_background_white);
    }


    /**
     * onSuccess receives the original and tip photo Uris and the width and height of the original
     * crop; onCropFail receives the cause.
     */
    public interface ICropCallBack {
        void onSuccess(Uri originalUri, Uri tipPhotoUri, int width, int height);

        void onCropFail(Exception e);
    }

    /**
     * Interrupts the thread, drops the callback, and stops the pass at its next step. It releases
     * the native buffers and drops the context, or leaves that to onDone while the matting runs.
     */
    public synchronized void onDestory() {

        try {
            if (isAlive()) {
                interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set under the lock, so run, onCroped and onDone each see it at their next check.
        destroyed = true;
        mICropCallBack = null;
        // The matting still reads matStandardCred, so the release waits for onDone, which calls
        // this method again.
        if (evaluating) {
            return;
        }

        if (matStandardCred != null) {
            matStandardCred.release();
        }

        if (mattingStandardCred != null) {
            mattingStandardCred.release();
        }



        // No later step reads the context, because each one checks destroyed first.
        if (mWeakReference != null) {
            mWeakReference.clear();
            mWeakReference = null;
        }
    }

    /**
     * These setters are not synchronized; call them before start so that run and onCroped see the
     * values.
     */
    public void setCred_type(String cred_type) {
        this.cred_type = cred_type;
    }

    /**
     * Takes one of the BGCOLOR constants; any other value gives a white background.
     */
    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public void setICropCallBack(ICropCallBack ICropCallBack) {
        this.mICropCallBack = ICropCallBack;
    }
}
