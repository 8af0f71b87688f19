/*
 * Shows and edits the user's default delivery address: it fetches the saved record from the
 * server, fills the form, and sends an edited copy back when Save is tapped. The area row launches
 * AreaSelectActivity, and its result sets both the shown area text and mDistrict. loadDefault and
 * saveDefault both run through execStandarJsonServiceAsyncTask. UI writes from the load path go
 * through mHandler. A successful load or save also writes the record into AppConfigSp.
 */
package com.xf.sccrj.ms.sdk.module.selfcenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseTitleActivity;
import com.xf.sccrj.ms.sdk.base.OnTaskExecuteListenerAdapter;
import com.xf.sccrj.ms.sdk.config.AppConfigSp;
import com.xf.sccrj.ms.sdk.entity.DefaultDeliveryInfo;
import com.xf.sccrj.ms.sdk.entity.district.District;
import com.xf.sccrj.ms.sdk.module.apm.AreaSelectActivity;
import com.xf.sccrj.ms.sdk.service.express.ExecGetDefultDelivery;
import com.xf.sccrj.ms.sdk.service.express.ExecUpdateDefultDelivery;
import com.xf.sccrj.ms.sdk.utils.Method;
import com.xf.sccrj.ms.sdk.widget.ItemDetailsEditTextView;
import com.xf.sccrj.ms.sdk.widget.ItemDetailsTextView;
import com.quaroren.communication.ResponseSingle;

public class SelfCenterDefaultExpressActivity extends BaseTitleActivity {
    private ItemDetailsEditTextView mItemDetailsEditTextViewName;
    private ItemDetailsEditTextView mItemDetailsEditTextViewPhone;
    private ItemDetailsEditTextView mItemDetailsEditTextViewAdress;
    private ItemDetailsTextView mItemDetailsTextViewArea;
    private Button mButtonSave;
    private Context mContext;
    /**
     * Record returned by the last successful load; null until then. saveDefault reads its district
     * code when no new area was picked.
     */
    private DefaultDeliveryInfo mDeliveryInfo;
    /**
     * Set only when the area picker returns RESULT_OK; null means the loaded district code is kept
     * on save.
     */
    private District mDistrict;
    /**
     * Lets onActivityResult tell the area picker's result apart from results it passes to the base
     * class.
     */
    private static final int REQ_RECEIVE_AREA = 10002;
    @Override
    protected int getContentView() {
        return R.layout.xf_activity_self_center_default_express;
    }

    @Override
    protected void onCreateView(View view) {
        // Held so the anonymous click listeners can build the Intent with this activity as its
        // context.
        mContext = this;
        mItemDetailsEditTextViewName = (ItemDetailsEditTextView) findViewById(R.id.xf_self_df_exp_username);
        mItemDetailsEditTextViewPhone = (ItemDetailsEditTextView)findViewById(R.id.xf_self_df_exp_phone);
        mItemDetailsEditTextViewAdress =(ItemDetailsEditTextView)findViewById(R.id.xf_self_df_exp_address);
        mItemDetailsTextViewArea = (ItemDetailsTextView)findViewById(R.id.xf_self_df_exp_area);
        mButtonSave = (Button)findViewById(R.id.xf_self_df_exp_save);

        mItemDetailsTextViewArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,AreaSelectActivity.class);
                startActivityForResult(intent,REQ_RECEIVE_AREA);
            }
        });
        mButtonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDefault();
            }
        });
        // Runs as soon as the views are bound; when the response arrives, upadte overwrites
        // anything already typed into the fields.
        loadDefault();
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.xf_selfcenter_title;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQ_RECEIVE_AREA:
                if(resultCode==RESULT_OK){
                   // These extra keys must match what AreaSelectActivity puts in its result; the
                   // label text set here is what saveDefault later checks and sends as the full
                   // district name.
                   mDistrict = (District) data.getSerializableExtra("RES_SELECT_AREA");
                    String area = data.getStringExtra("RES_SELECT_AREA_STR");
                    mItemDetailsTextViewArea.setContentText(area);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void loadDefault(){
        execStandarJsonServiceAsyncTask(new ExecGetDefultDelivery(),new OnTaskExecuteListenerAdapter<ResponseSingle<DefaultDeliveryInfo>>(){
            @Override
            public void onSuccess(ResponseSingle<DefaultDeliveryInfo> response) {
                super.onSuccess(response);
                // When the response carries an exception nothing happens, and the form stays as it
                // was.
                if(!response.hasException()){
                    mDeliveryInfo = response.getData();
                    upadte();
                }
            }
        });
    }

    private void upadte(){
        if(mDeliveryInfo!=null){
            // The fetched record is cached in AppConfigSp before the posted UI update runs.
            AppConfigSp.getInstance().setDefaultDelivery(mDeliveryInfo);
            // The field writes are posted through mHandler rather than made directly in this
            // callback.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mItemDetailsEditTextViewName.setInputText(mDeliveryInfo.getName());
                    mItemDetailsEditTextViewPhone.setInputText(mDeliveryInfo.getMobile());
                    mItemDetailsEditTextViewAdress.setInputText(mDeliveryInfo.getAddress());
                    mItemDetailsTextViewArea.setContentText(mDeliveryInfo.getDistrictFullName());
                }
            });
        }
    }

    private void saveDefault(){
        // Name and phone are trimmed, so whitespace-only input fails the empty check; the address
        // at the later step is not trimmed.
        String name = mItemDetailsEditTextViewName.getInputText().trim();
        if("".equals(name)){
            toast("收件人不能为空");
            return;
        }
        String phone = mItemDetailsEditTextViewPhone.getInputText().trim();
        if("".equals(phone)){
            toast("手机号码不能为空");
            return;
        }
        if(!Method.isMobileNO(phone)){
            toast("手机号码格式不正确");
            return;
        }
        // Area text comes from the label, filled either by the load or by the picker result.
        String area = mItemDetailsTextViewArea.getContentText();
        if("".equals(area)){
            toast("收件地区不能为空");
            return;
        }
        String address = mItemDetailsEditTextViewAdress.getInputText();
        if("".equals(address)){
            toast("详细地址不能为空");
            return;
        }
        final DefaultDeliveryInfo deliveryInfo = new DefaultDeliveryInfo();
        deliveryInfo.setAddress(address);
        // Picks the district code: a newly picked District wins, otherwise the code from the
        // loaded record is reused.
        if(mDistrict==null){
            deliveryInfo.setDistrictCode(mDeliveryInfo.getDistrictCode());
        }else{
            deliveryInfo.setDistrictCode(mDistrict.getCode());
        }
        deliveryInfo.setDistrictFullName(area);
        deliveryInfo.setMobile(phone);
        // The user id stored in AppConfigSp is sent as a string.
        deliveryInfo.setUserId(String.valueOf(AppConfigSp.getInstance().getUserId()));
        deliveryInfo.setName(name);
        execStandarJsonServiceAsyncTask(new ExecUpdateDefultDelivery(deliveryInfo),new OnTaskExecuteListenerAdapter<ResponseSingle<Boolean>>(){
            @Override
            public void onSuccess(ResponseSingle<Boolean> response) {
                super.onSuccess(response);
                if(!response.hasException()){
                    // A true payload means the server accepted the update; only then is
                    // AppConfigSp updated, so the cache matches what the server confirmed.
                    if(response.getData()){
                        toast("保存成功");
                        AppConfigSp.getInstance().setDefaultDelivery(deliveryInfo);
                    }else{
                        toast("保存失败");
                    }
                }else{
                    // Exceptions reach the user only as their message in a toast.
                    toast(response.getException().getMessage());
                }
            }
        });
    }

}
