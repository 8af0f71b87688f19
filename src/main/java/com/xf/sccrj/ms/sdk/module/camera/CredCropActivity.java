/*
 * Shows the cropped image of an ID photo and submits it. The intent carries the address of a
 * native OpenCV Mat, which ServiceCropThread crops on a thread started here. On success, the
 * original and cropped image paths go into a CropRecord and the cropped image is displayed. Submit
 * uploads the original image to get a photo id, builds the certificate submission parameters and
 * opens CredSubmitActivity for a result; an OK or 8001 result is passed back to this activity's
 * caller. Crop errors that carry a code are explained by a server lookup with a local fallback
 * message, and every error dialog closes the activity so the user can retake the photo.
 */
package com.xf.sccrj.ms.sdk.module.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseTitleActivity;
import com.xf.sccrj.ms.sdk.base.OnTaskExecuteListenerAdapter;
import com.xf.sccrj.ms.sdk.config.Config;
import com.xf.sccrj.ms.sdk.entity.CropRecord;
import com.xf.sccrj.ms.sdk.entity.UploadResultData;
import com.xf.sccrj.ms.sdk.module.camera.upload.CertParamKeyValueHelper;
import com.xf.sccrj.ms.sdk.module.camera.upload.CredInfo;
import com.xf.sccrj.ms.sdk.module.camera.upload.UploadPhotosAsyncTask;
import com.xf.sccrj.ms.sdk.service.camera.GetErrorInfoByErrorCodeService;
import com.xf.sccrj.ms.sdk.utils.CropUtil;
import com.xf.sccrj.ms.sdk.utils.FileUtil;
import com.xf.sccrj.ms.sdk.widget.QuarorenAlertDialog;
import com.xf.sccrj.ms.sdk.widget.QuarorenCircleProgressDialog;
import com.quaroren.app.communication.auth.AuthClientContext;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.asynctask.IDataPopulate;
import com.quaroren.asynctask.runtime.ProgressAsyncTask;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.cuterrorinfo.response.ErrorInfoBean;
import com.quaroren.net.photosubmit.request.CredPhotoSubmitParam;
import com.quaroren.net.photosubmit.response.Certificate;
import com.quaroren.opencvcamera.utils.IllegalErrCodeException;
import com.quaroren.util.TaskUtils;

import org.opencv.core.Mat;

public class CredCropActivity extends BaseTitleActivity {

    /**
     * Intent extra holding the native address of an OpenCV Mat; 0, the default when the extra is
     * absent, means no image.
     */
    public static final String EXTRA_NATIVE_OBJ_ADDR = "native_obj_addr";
    private static final String TAG = "CredCropActivity";
    private Context mContext;

    private Mat orignalMat;
    private ImageView mImageView;
    private TextView mTextViewReset;
    private TextView mTextViewSubmit;

    /**
     * Stays null until the crop succeeds; submit checks it, so with no image or a failed crop,
     * submit only shows a toast.
     */
    private CropRecord mCropRecord;

    private QuarorenCircleProgressDialog mProgressDialog;
    private ServiceCropThread thread;

    /**
     * Only the latest upload task is referenced; it is passed to TaskUtils.stop before being
     * replaced and again in onDestroy.
     */
    private ProgressAsyncTask<Void, Integer, ?> uploadTask;

    public static final int REQ_CODE_SUBMIT2001 = 2001;

    @Override
    protected int getContentView() {
        return R.layout.xf_activity_credcrop;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.xf_credcrop_title;
    }

    @Override
    protected void onCreateView(View rootView) {
        mContext = this;

        mImageView = (ImageView) findViewById(R.id.xf_credcrop_img);
        mTextViewReset = (TextView) findViewById(R.id.xf_credcrop_reset);
        mTextViewSubmit = (TextView) findViewById(R.id.xf_credcrop_submit);

        mTextViewReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset only closes this screen, returning to whatever started it.
                CredCropActivity.this.finish();
            }
        });
        mTextViewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCropRecord == null) {
                    toast("裁剪失败，请重新拍摄");
                    return;
                }
                //上传
                upload();
            }
        });

        long nativeObjAddr = getIntent().getLongExtra(EXTRA_NATIVE_OBJ_ADDR, 0);

        if (nativeObjAddr != 0) {
            // Wraps the native object at the passed address; when the address is 0, orignalMat
            // stays null and no crop runs.
            orignalMat = new Mat(nativeObjAddr);
        }

        mProgressDialog = new QuarorenCircleProgressDialog(this);

        //加载资源
        if (orignalMat != null) {
            crop();
        }
    }

    /**
     * orignal -> tidInfo
     */
    private void crop() {
        // The dialog stays up until one of the crop callbacks dismisses it.
        mProgressDialog.showMessage("正在获取效果图，请稍后...");
        mProgressDialog.show();
        thread = new ServiceCropThread(orignalMat, this);
        thread.setICropCallBack(new ServiceCropThread.ICropCallBack() {
            @Override
            public void onCropFail(Exception e) {
                // Errors that carry a code get a server-side explanation through showErrorMessage,
                // and the code's local text is logged; any other exception shows a generic retake
                // dialog.
                if (e instanceof IllegalErrCodeException) {
                    final int err = ((IllegalErrCodeException) e).getErrCode();

                    handlerPost(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            showErrorMessage(err);
                        }
                    });
                    Log.e(TAG, CropUtil.errCode2String(mContext, err));
                } else {
                    Log.e(TAG, "crop failed", e);
                    handlerPost(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            alterError("裁剪失败，请重新拍摄");
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Uri uri, Uri uri2, int pwidth, int pheight) {
                // The path of uri is stored as the original image and the path of uri2 as the
                // cropped image, which is shown here and later submitted.
                mCropRecord = new CropRecord();
                mCropRecord.setOriUri(uri.getPath());
                mCropRecord.setTieUrl(uri2.getPath());
                mCropRecord.setTidheight(pheight);
                mCropRecord.setTidwidth(pwidth);
                mCropRecord.setTime(System.currentTimeMillis());

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.getInstance().displayImage("file://" + mCropRecord.getTieUrl(), mImageView);
                    }
                });
                mProgressDialog.dismiss();
            }
        });
        thread.start();
    }

    private void showErrorMessage(final int errCode) {
        // Local text for the code, worked out up front and shown only if the lookup result carries
        // an exception.
        final String msg = CropUtil.errCode2String(this, errCode);
        execSilentAysncTask(new GetErrorInfoByErrorCodeService(mContext, errCode), new OnTaskExecuteListenerAdapter<ResponseSingle<ErrorInfoBean>>() {
            @Override
            public void onSuccess(final ResponseSingle<ErrorInfoBean> result) {
                super.onSuccess(result);

                // On success, the server's reason text fills the dialog; on failure, the exception
                // message is shown as a toast and the local text fills the dialog.
                if (!result.hasException()) {
                    handlerPost(new Runnable() {
                        @Override
                        public void run() {
                            ErrorInfoBean errorInfoBean =result.getData();
                            alterError(errorInfoBean.getReason());
                        }
                    });
                } else {
                    toast(result.getException().getMessage());
                    handlerPost(new Runnable() {
                        @Override
                        public void run() {
                            alterError(msg);
                        }
                    });
                }
            }
        });
    }

    private void alterError(String msg) {
        // The dialog's single button finishes the activity, sending the user back to retake the
        // photo.
        new QuarorenAlertDialog(mContext, "提示", msg, "重新拍摄", true, new QuarorenAlertDialog.OnAlertDialogBtnClickListener() {
            @Override
            public void onClick(View view) {
                CredCropActivity.this.finish();
            }
        }).show();
    }

    /**
     * 上传原图，拿到 photoId 后进入提交页
     */
    private void upload() {
        // The upload below reads only credOrignalUri from this object, so the original image, not
        // the crop, is what gets uploaded.
        final UploadResultData data = new UploadResultData();
        data.width = mCropRecord.getTidwidth();
        data.height = mCropRecord.getTidheight();
        data.isCropSuccess = true;
        data.isMattingSuccess = true;
        data.isHasMattingPhotoUpload = true;

        data.credOrignalUri = mCropRecord.getOriUri();
        data.credTidPhotoUri = mCropRecord.getTieUrl();

        // get photoId
        // upload img

        final Uri photoUri = FileUtil.convertPathToUri(data.credOrignalUri);

        // The previous task, possibly null, is passed to TaskUtils.stop before a new one replaces
        // it.
        TaskUtils.stop(uploadTask, TAG);
        uploadTask = new UploadPhotosAsyncTask((Activity) mContext, getResources(), TAG, photoUri, new IDataPopulate<Long>() {
            @Override
            public void onData(IExecutor<Long> executor, Long photoId) {
                // A null id is mapped to 0, so the single check in uploadCertPhoto rejects both
                // cases.
                if (photoId == null) {
                    photoId = 0l;
                }
                Log.w(TAG, "photoId:" + photoId);

                uploadCertPhoto(data, photoId);
            }
        },true );

        uploadTask.exec();
    }


    private void uploadCertPhoto(UploadResultData data, final long photoId){
        // An id of 0 means the upload gave no usable id; nothing is submitted and the user stays
        // on this screen.
        if (photoId == 0) {
            toast("上传图片失败，请重新上传");
            Log.e(TAG, "photoId is 0");
            return;
        }

        // Fixed base id, district code and title for this certificate type, with completeInfo set
        // to false.
        Certificate certForSubmit = new Certificate();
        certForSubmit.setBaseId("C04");
        certForSubmit.setDistrictCode("510100000");
        certForSubmit.setTitle("港澳台居民出入境证件");
        certForSubmit.setCompleteInfo(false);

        // The parameter types and district code come from Config's district certificate type, so
        // Config must be populated before submitting.
        CertParamKeyValueHelper certParamKeyValueHelper = new CertParamKeyValueHelper(Config.getDistrictCertType().getParamTypes());
        certParamKeyValueHelper.setDistrictCode(Config.getDistrictCertType().getCode());
        certForSubmit.setParams(certParamKeyValueHelper.toArray());

        CredPhotoSubmitParam submitParams = new CredPhotoSubmitParam();

        submitParams.setCertificate(certForSubmit);
        // Long.parseLong throws NumberFormatException if the stored user id is null or not
        // numeric.
        submitParams.setUserId(Long.parseLong(AuthClientContext.getUserId()));
        submitParams.setPhotoId(photoId);

        CredInfo credInfo = new CredInfo(submitParams, Config.getDistrictCertType(), Config.getCredHandlingDistrict());

        // Both URIs are rebuilt from the crop record: the cropped image goes in EXTRA_TIEURI and
        // the original in EXTRA_ORIURI.
        Uri touchCertPhotoUri = FileUtil.convertPathToUri(mCropRecord.getTieUrl());
        Uri certPhotoUri = FileUtil.convertPathToUri(mCropRecord.getOriUri());

        Intent intent = new Intent(CredCropActivity.this, CredSubmitActivity.class);
        intent.putExtra("EXTRA_CREDINFO", credInfo);
        intent.putExtra("EXTRA_TIEURI", touchCertPhotoUri);
        intent.putExtra("EXTRA_ORIURI", certPhotoUri);
        // The answer arrives in onActivityResult under REQ_CODE_SUBMIT2001.
        startActivityForResult(intent, REQ_CODE_SUBMIT2001);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // thread exists only if a crop was started, hence the null check.
        if (thread != null) {
            thread.onDestory();
        }
        TaskUtils.stop(uploadTask, TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK and 8001 are forwarded unchanged, with the returned intent, and close this
        // screen; any other result code from the submit screen leaves this screen open for another
        // attempt.
        if (requestCode == REQ_CODE_SUBMIT2001) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                this.finish();
            } else if (resultCode == 8001) {
                setResult(8001, data);
                this.finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
