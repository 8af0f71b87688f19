/*
 * Lets the user change their mobile number in two server calls: first request an SMS code for the
 * old and new numbers, then submit both numbers with the entered code. Both buttons first run
 * check, which trims and validates the two number fields and stores them in oldPhone and newPhone;
 * the requests then take those fields, so check has to succeed first. Sending starts a 60-second
 * TimeCount that blocks the send button and counts down on its label. Each request reports through
 * a listener that toasts the server or network message, and a successful update finishes the
 * activity.
 */
package com.xf.sccrj.ms.sdk.module.selfcenter;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseTitleActivity;
import com.xf.sccrj.ms.sdk.base.OnTaskExecuteListenerAdapter;
import com.xf.sccrj.ms.sdk.entity.param.SendUpdateMobileCodeParam;
import com.xf.sccrj.ms.sdk.entity.param.UpdateMobileParam;
import com.xf.sccrj.ms.sdk.service.user.ExecSendUpdateMobileCodeService;
import com.xf.sccrj.ms.sdk.service.user.ExecupdateMobileService;
import com.xf.sccrj.ms.sdk.utils.Method;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.communication.ResponseSingle;

public class SelfCenterChangePhoneActivity extends BaseTitleActivity {

    /**
     * Created at the end of onCreateView, started by the send button, and cancelled in onDestroy.
     */
    private TimeCount mTimeCount;

    /**
     * Written by check on each press. The handlers pass them on only after check returns true, so
     * a request never sees stale values.
     */
    private String oldPhone;
    private String newPhone;
    private String code;

    private EditText mEditTextOldPhone;
    private EditText mEditTextNewPhone;
    private EditText mEditTextCode;
    private Button mButtonSendCode;
    private Button mButtonSubmit;

    @Override
    protected int getContentView() {
        return R.layout.xf_activity_self_center_change_phone;
    }

    @Override
    protected void onCreateView(View view) {

        mButtonSendCode = (Button) findViewById(R.id.xf_self_cp_sendcode);
        mButtonSubmit = (Button) findViewById(R.id.xf_self_cp_submit);
        mEditTextOldPhone = (EditText) findViewById(R.id.xf_self_cp_oldphone);
        mEditTextNewPhone = (EditText) findViewById(R.id.xf_self_cp_newphone);
        mEditTextCode = (EditText) findViewById(R.id.xf_self_cp_code);

        mButtonSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    // The countdown starts before the request, so the button is locked even if
                    // sending fails, and a retry must wait for it to finish.
                    mTimeCount.start();
                    sendCode(newPhone, oldPhone);
                }
            }
        });

        mButtonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check()) {
                    // Only the submit path reads the code. An empty code stops here, before any
                    // request is made.
                    code = mEditTextCode.getText().toString().trim();
                    if ("".equals(code)) {
                        toast(getString(R.string.xf_self_cp_code_tip));
                        return;
                    }
                    upadatePhone(newPhone, oldPhone, code);
                }
            }
        });

        // Runs for 60000 ms in total and ticks every 1000 ms.
        mTimeCount = new TimeCount(60000, 1000);
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.xf_selfcenter_title;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops pending ticks so onTick and onFinish do not update the button after the activity
        // is gone.
        mTimeCount.cancel();
    }

    /**
     * 检验参数合法性
     */
    private boolean check() {
        // Empty checks run before format checks, and the first failure toasts and returns false.
        // For example, an empty old field reports that message even when the new field is also
        // empty.
        oldPhone = mEditTextOldPhone.getText().toString().trim();
        if ("".equals(oldPhone)) {
            toast(getString(R.string.xf_self_cp_oldphone_tip));
            return false;
        }

        newPhone = mEditTextNewPhone.getText().toString().trim();
        if ("".equals(newPhone)) {
            toast(getString(R.string.xf_self_cp_newphone_tip));
            return false;
        }

        // Format is checked by Method.isMobileNO, for the old number and then for the new one.
        if (!Method.isMobileNO(oldPhone)) {
            toast("原手机号码格式不正确");
            return false;
        }

        if (!Method.isMobileNO(newPhone)) {
            toast("新手机号码格式不正确");
            return false;
        }

        return true;
    }

    /**
     * Locks the send button for the countdown and restores its label and clickability when the
     * countdown ends.
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            mButtonSendCode.setClickable(false);
            // Integer division truncates; for example, 59400 ms left is shown as "59秒".
            mButtonSendCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {

            mButtonSendCode.setClickable(true);
            mButtonSendCode.setText(R.string.xf_self_cp_sendcode);
        }
    }

    /**
     * 发送短信校验码
     */
    private void sendCode(String newMobile, String oldMobile) {

        SendUpdateMobileCodeParam param = new SendUpdateMobileCodeParam();
        param.setNewMobile(newMobile);
        param.setOldMobile(oldMobile);

        // onSuccess means a response arrived. A server-side failure is then detected through
        // hasException, and its message is toasted. Each override calls super first so the
        // adapter's own handling still runs.
        execStandarJsonServiceAsyncTask(new ExecSendUpdateMobileCodeService(param), new OnTaskExecuteListenerAdapter<ResponseSingle<Void>>() {
            @Override
            public void onSuccess(ResponseSingle<Void> r) {
                super.onSuccess(r);
                if (!r.hasException()) {
                    toast("发送验证码成功");
                } else {
                    toast(r.getException().getMessage());
                }
            }

            @Override
            public void onNetworkError(ExecuteException ex) {
                super.onNetworkError(ex);
                toast(ex.getMessage());
            }

            @Override
            public void onAuthenedError(ExecuteException ex) {
                super.onAuthenedError(ex);
                toast(ex.getMessage());
            }
        });

    }

    /**
     * 更新手机号码
     */
    private void upadatePhone(String newMobile, String oldMobile, String checkCode) {

        UpdateMobileParam param = new UpdateMobileParam();
        param.setCheckCode(checkCode);
        param.setNewMobile(newMobile);
        param.setOldMobile(oldMobile);

        // Same pattern as sendCode. On success the activity closes; on any failure it stays open
        // so the user can correct the input and retry.
        execStandarJsonServiceAsyncTask(new ExecupdateMobileService(param), new OnTaskExecuteListenerAdapter<ResponseSingle<Void>>() {
            @Override
            public void onSuccess(ResponseSingle<Void> r) {
                super.onSuccess(r);
                if (!r.hasException()) {
                    toast("更新手机号码成功");
                    finish();
                } else {
                    toast(r.getException().getMessage());
                }
            }

            @Override
            public void onNetworkError(ExecuteException ex) {
                super.onNetworkError(ex);
                toast(ex.getMessage());
            }

            @Override
            public void onAuthenedError(ExecuteException ex) {
                super.onAuthenedError(ex);
                toast(ex.getMessage());
            }
        });

    }
}
