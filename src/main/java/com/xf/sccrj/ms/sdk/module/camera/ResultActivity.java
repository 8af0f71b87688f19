/*
 * Shows the result of a photo submission for the picture number passed in the intent. On creation
 * it starts an asynchronous service query, with a progress dialog shown through the
 * GetResultProgress adapter. A successful response fills in the certificate photo, a barcode and
 * the picture number, and then reveals those views. Any error response, or a response carrying an
 * exception, simply finishes the activity. The running task is cancelled when the progress dialog
 * is dismissed or the activity is destroyed.
 */
package com.xf.sccrj.ms.sdk.module.camera;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseTitleActivity;
import com.xf.sccrj.ms.sdk.base.OnTaskExecuteListener;
import com.xf.sccrj.ms.sdk.entity.CertPhotoInfoResult;
import com.xf.sccrj.ms.sdk.service.camera.GetCertPhotoInfoService;
import com.xf.sccrj.ms.sdk.widget.CredEvaluateCropProgressDialog;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.asynctask.runtime.IProgressable;
import com.quaroren.asynctask.runtime.ProgressAsyncTask;
import com.quaroren.asynctask.runtime.ProgressErrorException;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.photosubmit.response.CertPhotoInfo;
import com.quaroren.qrcode.EncodingHandler;

public class ResultActivity extends BaseTitleActivity{

    /**
     * 照片信息No
     */
    public static final String EXTRA_RESULT_PICNO = "EXTRA_RESULT_PICNO";

    private ImageView result_iv ;
    private ImageView code_iv ;
    private TextView code_number_tv ;
    private TextView tip_code_tv ;
    private LinearLayout head_ll ;
    /**
     * Left null unless the response carries a non-empty certificate photo URL. A null value makes
     * ImageLoader fall back to the placeholder set in options.
     */
    private String certUrl ;
    private String receiveUrl ;
    private CertPhotoInfoResult mPhotoInfoResult ;
    private CertPhotoInfo mCertPhotoInfo ;
    private String picNo ;
    private static final String TAG = "ResultActivity" ;
    /**
     * Passed to the async task as its progress UI. Its dismissal is tied to cancelling mTask.
     */
    private GetResultProgress mProgressDialog ;
    /**
     * Holds the query task so that it can be cancelled from the dialog dismiss listener and from
     * onDestroy.
     */
    private ProgressAsyncTask<Void,Integer,?> mTask ;

    /**
     * Uses the same placeholder image while loading and when the URL is empty or invalid.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.xf_mr_mb) // 设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.xf_mr_mb)// 设置图片Uri为空或是错误的时候显示的图片
            .build();

    @Override
    protected int getContentView() {
        return R.layout.xf_activity_result;
    }

    @Override
    protected void onCreateView(View contentView) {
        result_iv = (ImageView) findViewById(R.id.ar_iv_result);
        code_iv = (ImageView) findViewById(R.id.ar_iv_code);
        code_number_tv = (TextView) findViewById(R.id.ar_tv_code_number);
        tip_code_tv = (TextView) findViewById(R.id.ar_tv_code);
        head_ll = (LinearLayout) findViewById(R.id.ar_ll_head);
        // The dialog is cancelable, so the user can dismiss it with back. That dismissal cancels
        // the query through the listener below.
        mProgressDialog = new GetResultProgress(this,getString(R.string.xf_result_loading));
        mProgressDialog.setCancelable(true);
        // Any dismissal of the progress dialog cancels the task unless it is already cancelled.
        mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(mTask!=null&&!mTask.isCancelled()) {
                    mTask.cancel(true);
                }
            }
        });
        // Runs last, after all views and the progress dialog exist, because the query's callbacks
        // use them.
        InitIntent();
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.handle_result;
    }

    private void InitIntent(){
        Intent intent = getIntent();
        // Without the extra, no query is made and the views stay as the layout defines them.
        if(intent.hasExtra(EXTRA_RESULT_PICNO)){
            picNo = intent.getStringExtra(EXTRA_RESULT_PICNO);
            queryCertInfo();
        }
    }

    /**
     * Runs on the UI thread after a successful query. It throws IllegalArgumentException when the
     * result or its photo info is missing, and nothing here catches it.
     */
    private void initPhotoView(){
        if(mPhotoInfoResult==null){
            throw new IllegalArgumentException("CertPhotoInfoResult is null");
        }
        mCertPhotoInfo = mPhotoInfoResult.getPhotoInfo();
        if(mCertPhotoInfo==null){
            throw new IllegalArgumentException("CertPhotoInfo is null");
        }
        // An empty or null URL leaves the field unchanged instead of overwriting it.
        if(mPhotoInfoResult.getCredPhotoUrl()!=null&&!"".equals(mPhotoInfoResult.getCredPhotoUrl())) {
            certUrl = mPhotoInfoResult.getCredPhotoUrl();
        }
        if(mPhotoInfoResult.getReceivePhotoUrl()!=null&&!"".equals(mPhotoInfoResult.getReceivePhotoUrl())){
            receiveUrl = mPhotoInfoResult.getReceivePhotoUrl();
        }
        // Wraps the number in asterisks, so picture number A123 is shown as *A123*.
        code_number_tv.setText(String.format("*%s*",mCertPhotoInfo.getPictureNo()));
        //设置证件照
        ImageLoader.getInstance().displayImage(certUrl,result_iv,options);//设置证件照
        //生成条码
        try {
            // Encodes the picture number as a 600 by 200 barcode. If encoding fails, the error is
            // only printed, the image stays empty, and the views are still revealed.
            code_iv.setImageBitmap(EncodingHandler.createBarCode(mCertPhotoInfo.getPictureNo(),600,200));
        }catch (Exception e){
            e.printStackTrace();
        }
        //显示对应view
        head_ll.setVisibility(View.VISIBLE);
        code_iv.setVisibility(View.VISIBLE);
        tip_code_tv.setVisibility(View.VISIBLE);
        code_number_tv.setVisibility(View.VISIBLE);

    }

    /**
     * The query callbacks may run off the UI thread, so finish is posted through runOnUiThread.
     * Every kind of failure ends the screen the same way.
     */
    private void finishOnQueryError(ExecuteException e) {
        Log.d(TAG,"异常:"+e);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Runs GetCertPhotoInfoService for picNo with mProgressDialog as its progress UI. Each error
     * callback finishes the activity, while success either shows the result or finishes if the
     * response carries an exception.
     */
    private void queryCertInfo() {
        mTask = execStandarJsonServiceAsyncTask(new GetCertPhotoInfoService(picNo), new OnTaskExecuteListener<ResponseSingle<CertPhotoInfoResult>>() {
            @Override
            public void onIOException(final ExecuteException e) {
                finishOnQueryError(e);
            }

            @Override
            public void onError(final ExecuteException e) {
                finishOnQueryError(e);
            }

            @Override
            public void onNetworkError(final ExecuteException e) {
                finishOnQueryError(e);
            }

            @Override
            public void onServerError(final ExecuteException e) {
                finishOnQueryError(e);
            }

            @Override
            public void onAuthenedError(final ExecuteException e) {
                finishOnQueryError(e);
            }

            @Override
            public void onSuccess(final ResponseSingle<CertPhotoInfoResult> single) {
                // A successful response can still carry an exception. That case is treated like a
                // failure: the message is logged and the activity finishes.
                if(!single.hasException()){
                    mPhotoInfoResult = single.getData();
                    runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    initPhotoView();
                                }
                            }
                    );
                }else{
                    Log.d(TAG,"异常:"+single.getException().getMessage());
                    runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }
                    );
                }

            }
        },mProgressDialog);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the activity directly and consumes the key.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }else{
            return super.onKeyDown(keyCode,event);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Cancels a still-running query so that its callbacks do not touch a destroyed activity.
        if(mTask!=null&&!mTask.isCancelled()){
            mTask.cancel(true);
        }
    }

    /**
     * Adapts CredEvaluateCropProgressDialog to IProgressable. Show and dismiss are posted to a
     * main-looper handler, so the task can call them from any thread.
     */
    private class GetResultProgress implements IProgressable<Integer> {

        private final String msg;
        private final Context mContext;
        private CredEvaluateCropProgressDialog mProgressDialog;
        private Handler mHandler;

        private GetResultProgress(Context context, String progressText) {
            this.mContext = context;
            this.msg = progressText;
            mProgressDialog = new CredEvaluateCropProgressDialog(context);
            // The handler is bound to the main looper so that dialog show and dismiss always run
            // on the UI thread.
            mHandler = new Handler(mContext.getMainLooper());
        }

        private Runnable mStartRunnable = new Runnable() {
            @Override
            public void run() {
                mProgressDialog.show();
                // The dialog is shown first, then given the loading text.
                mProgressDialog.showMessage(msg, 15);
            }
        };

        private Runnable mDismissRunnable = new Runnable() {
            @Override
            public void run() {
                mProgressDialog.dismiss();
            }
        };

        @Override
        public void setCancelable(boolean flag) {
            if (mProgressDialog != null) {
                mProgressDialog.setCancelable(flag);
            }
        }

        @Override
        public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            if (mProgressDialog != null) {
                mProgressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            }
        }

        /**
         * setMax and update do nothing, so progress values from the task are ignored and the
         * dialog only shows the text.
         */
        @Override
        public void setMax(int max) {
        }

        @Override
        public void update(Integer values) {
        }

        @Override
        public void error(ProgressErrorException e) {
            // Dismissal is posted only when the dialog is currently showing. The error's dialog
            // message is logged either way and never shown to the user.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mHandler.post(mDismissRunnable);
            }
            Log.e(TAG,e.getDlgMessage());
        }

        @Override
        public boolean isDismissAuto() {
            return true;
        }

        @Override
        public void show() {
            if (mProgressDialog != null) {
                // Posting means the dialog appears on a later main-loop pass, not during this
                // call.
                mHandler.post(mStartRunnable);
            }
        }

        @Override
        public void dismiss() {
            if (mProgressDialog != null) {
                mHandler.post(mDismissRunnable);
            }
        }

        @Override
        public boolean isShowing() {
            // Reads the dialog state directly, so a show or dismiss that is still posted is not
            // yet reflected.
            return mProgressDialog.isShowing();
        }

        @Override
        public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
            if(mProgressDialog!=null){
                mProgressDialog.setOnDismissListener(listener);
            }
        }

    }
}
