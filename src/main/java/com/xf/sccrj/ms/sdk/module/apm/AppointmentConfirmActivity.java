/*
 * Shows a read-only summary of an appointment application passed in through the launching Intent
 * and, when the button is pressed, submits it to the server and hands the returned code back to
 * the caller. onCreateView reads the serialized ApplyPersonInfo and the express flag, iniview
 * fills four layout sections with label and value rows, and the submit button calls submit. submit
 * starts an ExecApplyAppoint task through the base class helper. A response without an exception
 * ends the activity with RESULT_OK and an Intent carrying the returned string and the same
 * ApplyPersonInfo, while any error only shows a toast. The running task is kept in a field so that
 * a new submit or onDestroy can stop it.
 */
package com.xf.sccrj.ms.sdk.module.apm;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseTitleActivity;
import com.xf.sccrj.ms.sdk.base.OnTaskExecuteListenerAdapter;
import com.xf.sccrj.ms.sdk.entity.param.visa.ApplyPersonInfo;
import com.xf.sccrj.ms.sdk.entity.param.visa.RelationPersonInfo;
import com.xf.sccrj.ms.sdk.service.appoint.ExecApplyAppoint;
import com.xf.sccrj.ms.sdk.widget.ItemDetailsTextView;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.asynctask.runtime.ProgressAsyncTask;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.util.TaskUtils;

/*
 * 申请预约，确认提交
 */
public class AppointmentConfirmActivity extends BaseTitleActivity{
    /**
     * Result extra keys: RES_APPOINTCODE carries the string data from the server response and
     * RES_PPLYPERSONINFO carries the ApplyPersonInfo that was submitted.
     */
    public static final String RES_APPOINTCODE = "RES_APPOINTCODE";
    public static final String RES_PPLYPERSONINFO = "RES_PPLYPERSONINFO";
    /**
     * Input extra keys: EXT_APPLYPERSONINFO must hold a serializable ApplyPersonInfo, because
     * iniview calls its getters without a null check, and EXT_EXPRESS holds a boolean.
     */
    public static final String EXT_APPLYPERSONINFO = "EXT_APPLYPERSONINFO";
    public static final String EXT_EXPRESS = "EXT_EXPRESS";

    private ApplyPersonInfo mApplyPersonInfo;
    private LinearLayout mLinearLayoutBase,mLinearLayoutExpress,mLinearLayoutAccept,mLinearLayoutBusiness;
    /**
     * Set from EXT_EXPRESS, and false when that extra is absent.
     */
    private boolean isExpress;
    private Button mButton;
    /**
     * Task of the submission currently in flight. It is null until the first submit and is
     * replaced on each submit, so only the latest request is tracked.
     */
    private ProgressAsyncTask<Void, Integer, ?> asyncTask;

    @Override protected int getContentView() {
        return R.layout.xf_activity_appointment_confirm;
    }

    @Override protected void onCreateView(View mContentView) {
        Intent intent = getIntent();
        mApplyPersonInfo = (ApplyPersonInfo) intent.getSerializableExtra(EXT_APPLYPERSONINFO);
        isExpress = intent.getBooleanExtra(EXT_EXPRESS, false);

        // iniview reads mApplyPersonInfo, so it has to run after the extra is read on the line
        // above.
        iniview();

        mButton = (Button) findViewById(R.id.xf_appoint_confirm_submit);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    /**
     * Each row is a fresh ItemDetailsTextView with full width and wrap-content height, given a
     * label and usually a value, then appended, so the order on screen follows the order in this
     * code. The base section gets ten rows plus two more when an emergency contact exists. The
     * express and accept sections get three rows each, and the business section gets zero to three
     * label-only rows.
     */
    private void iniview(){
        mLinearLayoutBase = (LinearLayout) findViewById(R.id.xf_appoint_confirm_base);
        mLinearLayoutExpress = (LinearLayout) findViewById(R.id.xf_appoint_confirm_express);
        mLinearLayoutAccept = (LinearLayout) findViewById(R.id.xf_appoint_confirm_accept);
        mLinearLayoutBusiness = (LinearLayout) findViewById(R.id.xf_appoint_confirm_business);

        // The same local variable is reused for every row. Each view is handed to its parent by
        // addView before the variable is reassigned, so no row is lost.
        ItemDetailsTextView mItemDetailsTextView = new ItemDetailsTextView(this);
        mItemDetailsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mItemDetailsTextView.setLableTextContent("中文姓名");
        mItemDetailsTextView.setContentText(mApplyPersonInfo.getChinese_name());
        mLinearLayoutBase.addView(mItemDetailsTextView);

        mItemDetailsTextView = new ItemDetailsTextView(this);
        mItemDetailsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mItemDetailsTextView.setLableTextContent("拼音姓");
        mItemDetailsTextView.setContentText(mApplyPersonInfo.getFamilyName());
        mLinearLayoutBase.addView(mItemDetailsTextView);

        mItemDetailsTextView = new ItemDetailsTextView(this);
        mItemDetailsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mItemDetailsTextView.setLableTextContent("拼音名");
        mItemDetailsTextView.setContentText(mApplyPersonInfo.getFirstName());
        mLinearLayoutBase.addView(mItemDetailsTextView);

        mItemDetailsTextView = new ItemDetailsTextView(this);
        mItemDetailsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mItemDetailsTextView.setLableTextContent("身份证号码");
        mItemDetailsTextView.setContentText(mApplyPersonInfo.getIdCode());
        mLinearLayoutBase.addView(mItemDetailsTextView);

        mItemDetailsTextView = new ItemDetailsTextView(this);
        mItemDetailsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mItemDetailsTextView.setLableTextContent("性别");
        mItemDetailsTextView.setContentText(mApplyPersonInfo.getSex_label());
        mLinearLayoutBase.addView(mItemDetailsTextView);

        mItemDetailsTextView = new ItemDetailsTextView(this);
        mItemDetailsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mItemDetailsTextView.setLableTextContent("民族");
        mItemDetailsTextView.setContentText(mApplyPersonInfo.getNationality_label());
        mLinearLayoutBase.addView(mItemDetailsTextView);

        mItemDetailsTextView = new ItemDetailsTextView(this);
        mItemDetailsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mItemDetailsTextView.setLableTextContent("出生日期");
        mItemDetailsTextView.setContentText(mApplyPersonInfo.getBirthday_label());
        mLinearLayoutBase.addView(mItemDetailsTextView);

        mItemDetailsTextView = new ItemDetailsTextView(this);
        mItemDetailsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mItemDetailsTextView.setLableTextContent("出生地");
        mItemDetailsTextView.setContentText(mApplyPersonInfo.getNativePlace_label());
        mLinearLayoutBase.addView(mItemDetailsTextView);

        mItemDetailsTextView = new ItemDetailsTextView(this);
        mItemDetailsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mItemDetailsTextView.setLableTextContent("户口所在地");
        mItemDetailsTextView.setContentText(mApplyPersonInfo.getHouseHoldPlace_label());
        mLinearLayoutBase.addView(mItemDetailsTextView);

        mItemDetailsTextView = new ItemDetailsTextView(this);
        mItemDetailsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mItemDetailsTextView.setLableTextContent("本人联系号码");
        mItemDetailsTextView.setContentText(mApplyPersonInfo.getPhoneNum());
        mLinearLayoutBase.addView(mItemDetailsTextView);

        // The emergency contact is optional. When it is null, both of its rows are left out
        // instead of being shown empty.
        RelationPersonInfo mRelationPersonInfo = mApplyPersonInfo.getRelationPersonInfo();
        if(mRelationPersonInfo!=null){
            mItemDetailsTextView = new ItemDetailsTextView(this);
            mItemDetailsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mItemDetailsTextView.setLableTextContent("紧急联系人");
            mItemDetailsTextView.setContentText(mRelationPersonInfo.getName());
            mLinearLayoutBase.addView(mItemDetailsTextView);

            mItemDetailsTextView = new ItemDetailsTextView(this);
            mItemDetailsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mItemDetailsTextView.setLableTextContent("紧急联系电话");
            mItemDetailsTextView.setContentText(mRelationPersonInfo.getPhoneNum());
            mLinearLayoutBase.addView(mItemDetailsTextView);
        }

        // These three express rows are added whatever the value of isExpress.
        mItemDetailsTextView = new ItemDetailsTextView(this);
        mItemDetailsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mItemDetailsTextView.setLableTextContent("收件人");
        mItemDetailsTextView.setContentText(mApplyPersonInfo.getRecipient());
        mLinearLayoutExpress.addView(mItemDetailsTextView);

        mItemDetailsTextView = new ItemDetailsTextView(this);
        mItemDetailsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mItemDetailsTextView.setLableTextContent("联系电话");
        mItemDetailsTextView.setContentText(mApplyPersonInfo.getRecipientTelNum());
        mLinearLayoutExpress.addView(mItemDetailsTextView);

        mItemDetailsTextView = new ItemDetailsTextView(this);
        mItemDetailsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mItemDetailsTextView.setLableTextContent("收货地址");
        mItemDetailsTextView.setContentText(mApplyPersonInfo.getEmsAddress());
        mLinearLayoutExpress.addView(mItemDetailsTextView);

        // The accept unit, appointment date and time slot are shown through the _label getters,
        // matching how sex, nationality and places are shown above.
        mItemDetailsTextView = new ItemDetailsTextView(this);
        mItemDetailsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mItemDetailsTextView.setLableTextContent("受理单位");
        mItemDetailsTextView.setContentText(mApplyPersonInfo.getAcceptUnit_label());
        mLinearLayoutAccept.addView(mItemDetailsTextView);

        mItemDetailsTextView = new ItemDetailsTextView(this);
        mItemDetailsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mItemDetailsTextView.setLableTextContent("预约日期");
        mItemDetailsTextView.setContentText(mApplyPersonInfo.getAppointDate_label());
        mLinearLayoutAccept.addView(mItemDetailsTextView);

        mItemDetailsTextView = new ItemDetailsTextView(this);
        mItemDetailsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mItemDetailsTextView.setLableTextContent("预约时间");
        mItemDetailsTextView.setContentText(mApplyPersonInfo.getAppointTimeBucket_label());
        mLinearLayoutAccept.addView(mItemDetailsTextView);

        // Each flag that is true adds one row that has only a label and no content text. For
        // example, with Hz and Ft true and Ga false, the section shows two rows, 普通护照 and then
        // 台湾通行证; with all three false it stays empty.
        if(mApplyPersonInfo.isAppointNum_Hz()){
            mItemDetailsTextView = new ItemDetailsTextView(this);
            mItemDetailsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mItemDetailsTextView.setLableTextContent("普通护照");
            mLinearLayoutBusiness.addView(mItemDetailsTextView);
        }

        if(mApplyPersonInfo.isAppointNum_Ga()){
            mItemDetailsTextView = new ItemDetailsTextView(this);
            mItemDetailsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mItemDetailsTextView.setLableTextContent("港澳通行证");
            mLinearLayoutBusiness.addView(mItemDetailsTextView);
        }

        if(mApplyPersonInfo.isAppointNum_Ft()){
            mItemDetailsTextView = new ItemDetailsTextView(this);
            mItemDetailsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mItemDetailsTextView.setLableTextContent("台湾通行证");
            mLinearLayoutBusiness.addView(mItemDetailsTextView);
        }
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.xf_appapply_confirm;
    }

    /**
     * Stops any pending submit task under the same "submit" tag that submit uses when it replaces
     * an earlier request.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        TaskUtils.stop(asyncTask, "submit");
    }

    /**
     * Sends mApplyPersonInfo through ExecApplyAppoint and routes the outcome to either a finished
     * activity with a result or a toast, leaving the screen open for another try.
     */
    private void submit() {

        // This local shares its name with the field. Below, this.asyncTask means the field and the
        // bare name means this new request object.
        ExecApplyAppoint asyncTask = new ExecApplyAppoint(mApplyPersonInfo);
        // The previous task is stopped before the new one starts, so a second tap replaces the
        // earlier request instead of running alongside it.
        TaskUtils.stop(this.asyncTask, "submit");
        // The helper returns the ProgressAsyncTask that runs the request. It is stored so that the
        // next submit or onDestroy can stop it.
        this.asyncTask = execStandarJsonServiceAsyncTask(asyncTask, new OnTaskExecuteListenerAdapter<ResponseSingle<String>>() {
            @Override public void onSuccess(ResponseSingle<String> result) {
                // Calling super first keeps whatever default handling the adapter provides before
                // this screen's own handling.
                super.onSuccess(result);
                // A delivered response can still carry an exception, so only a result without one
                // counts as success.
                if (!result.hasException()) {
                    String _str = result.getData();
                    Intent _intent = new Intent();
                    // The server's data string becomes the appointment code extra, and the same
                    // ApplyPersonInfo is sent back so the caller gets both the code and the
                    // details that produced it.
                    _intent.putExtra(RES_APPOINTCODE,_str);
                    _intent.putExtra(RES_PPLYPERSONINFO,mApplyPersonInfo);
                    // setResult comes before finish so that the RESULT_OK and its Intent are
                    // attached when the activity closes.
                    setResult(RESULT_OK,_intent);
                    finish();
                } else {
                    // The response exception's message is shown and the activity stays open, so
                    // the user can press submit again.
                    toast(result.getException().getMessage());
                }
            }
            // Network failures are reported only by a toast of the exception message; no result is
            // set and the screen remains for a retry.
            @Override public void onNetworkError(ExecuteException exception) {
                super.onNetworkError(exception);
                toast(exception.getMessage());
            }
        });
    }
}
