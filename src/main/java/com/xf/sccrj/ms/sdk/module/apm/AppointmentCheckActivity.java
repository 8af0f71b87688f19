/*
 * Collects the applicant's ID number, Chinese surname and given name, and checks them together
 * with the district, identity, document-type flags, accepting unit, date and time supplied by the
 * launching Intent. It then starts AppointmentApplyActivity with all of these values. The values
 * received from the Intent are only stored and passed on unchanged. When the apply screen finishes
 * with RESULT_OK, this screen returns that same result data to its own caller and closes, so a
 * completed application unwinds through both screens.
 */
package com.xf.sccrj.ms.sdk.module.apm;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseTitleActivity;
import com.xf.sccrj.ms.sdk.entity.CertUnit;
import com.xf.sccrj.ms.sdk.entity.District;
import com.xf.sccrj.ms.sdk.entity.Identity;
import com.xf.sccrj.ms.sdk.utils.Method;
import com.xf.sccrj.ms.sdk.widget.ItemDetailsEditTextView;

/**申请预约*/
public class AppointmentCheckActivity extends BaseTitleActivity {

    /**
     * This request code identifies the AppointmentApplyActivity result in onActivityResult.
     */
    private static final int REQ_CODE_APPLYAPPOINT = 30004;

    /**
     * These extra keys are read from the launching Intent and written again under the same names
     * when the values are forwarded to the apply screen.
     */
    public static final String EXT_APPOINTNUM_FT = "ext_appointNum_Ft";
    public static final String EXT_APPOINTNUM_GA = "ext_appointNum_Ga";//港澳通行证预约号
    public static final String EXT_APPOINTNUM_HZ = "ext_appointNum_Hz";//护照预约号
    public static final String EXT_DIS_DISTRICT = "EXT_DIS_DISTRICT";//选择镇
    public static final String EXT_IDENTITY = "EXT_IDENTITY";
    public static final String EXT_APPOINT_UNIT = "EXT_APPOINT_UNIT";//选择受理单位
    public static final String EXT_APPOINT_DATE = "EXT_APPOINT_DATE";//选择预约日期
    public static final String EXT_APPOINT_TIME = "EXT_APPOINT_TIME";//选择预约时分

    private District mDistrict;

    private Identity mIdentity;

    /**
     * Each of the three flags is false when its extra is absent and is forwarded as it is.
     */
    private boolean appointNum_Ft;

    private boolean appointNum_Ga;

    private boolean appointNum_Hz;

    private CertUnit appointCertUnit;

    /**
     * Appointment date as a long, which is 0 when the launching Intent carried none; appointtime
     * is null in the same case.
     */
    private long appointdate;

    private String appointtime;

    private ImageView mImageViewTip;

    private Button mButtonScan;

    private ItemDetailsEditTextView mItemDetailsEditTextViewCardNum;

    private ItemDetailsEditTextView mItemDetailsEditTextViewChineseName1;

    private ItemDetailsEditTextView mItemDetailsEditTextViewChineseName2;

    private Button mButtonNext;

    @Override
    protected int getContentView() {
        return R.layout.xf_activity_appointment_check;
    }

    /**
     * This must run before any click can forward these fields, which is why onCreateView calls it
     * first.
     */
    private void initIntent(){
        Intent intent = getIntent();

        mDistrict = intent.getParcelableExtra(EXT_DIS_DISTRICT);
        mIdentity = (Identity)intent.getSerializableExtra(EXT_IDENTITY);

        appointNum_Ft = intent.getBooleanExtra(EXT_APPOINTNUM_FT,false);
        appointNum_Ga = intent.getBooleanExtra(EXT_APPOINTNUM_GA,false);
        appointNum_Hz = intent.getBooleanExtra(EXT_APPOINTNUM_HZ,false);

        appointCertUnit = (CertUnit)intent.getSerializableExtra(EXT_APPOINT_UNIT);
        appointdate = intent.getLongExtra(EXT_APPOINT_DATE,0);
        appointtime = intent.getStringExtra(EXT_APPOINT_TIME);
    }

    @Override
    protected void onCreateView(View view) {
        initIntent();

        mImageViewTip = (ImageView)view.findViewById(R.id.xf_apmcheck_tip);
        mButtonScan = (Button)view.findViewById(R.id.xf_apmcheck_scan);
        mButtonScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toast("ocr扫描暂未实现");
            }
        });
        mItemDetailsEditTextViewCardNum = (ItemDetailsEditTextView)view.findViewById(R.id.xf_apmcheck_cardnum);
        mItemDetailsEditTextViewChineseName1 = (ItemDetailsEditTextView)view.findViewById(R.id.xf_apmcheck_chinese_name1);
        mItemDetailsEditTextViewChineseName2 = (ItemDetailsEditTextView)view.findViewById(R.id.xf_apmcheck_chinese_name2);
        mButtonNext = (Button)view.findViewById(R.id.xf_apmcheck_next);
        mButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID number is trimmed before both the emptiness check and
                // Method.veryfySfzCode, so surrounding spaces neither fail validation nor get
                // forwarded.
                String cardNum = mItemDetailsEditTextViewCardNum.getInputText().trim();
                if(TextUtils.isEmpty(cardNum) || !Method.veryfySfzCode(cardNum)){
                    toast("请填写正确的身份号码");
                    return;
                }
                // The checks run in order and stop at the first failure, so only one message shows
                // at a time: ID number first, then surname, then given name.
                String firstName = mItemDetailsEditTextViewChineseName1.getInputText().trim();
                if(TextUtils.isEmpty(firstName)){
                    toast("请填写中文姓");
                    return;
                }
                // The surname must be one or two characters after trimming, so that a
                // two-character compound surname is accepted.
                if(firstName.length() > 2){
                    toast("中文姓长度不正确");
                    return;
                }
                // The given name only has to be non-empty after trimming; unlike the surname, it
                // has no length limit.
                String name = mItemDetailsEditTextViewChineseName2.getInputText().trim();
                if(TextUtils.isEmpty(name)){
                    toast("请填写中文名");
                    return;
                }

                Intent intent = new Intent(AppointmentCheckActivity.this,AppointmentApplyActivity.class);
                intent.putExtra(AppointmentCheckActivity.EXT_DIS_DISTRICT,mDistrict);
                intent.putExtra(AppointmentCheckActivity.EXT_IDENTITY,mIdentity);
                intent.putExtra(AppointmentCheckActivity.EXT_APPOINTNUM_FT,appointNum_Ft);
                intent.putExtra(AppointmentCheckActivity.EXT_APPOINTNUM_HZ,appointNum_Hz);
                intent.putExtra(AppointmentCheckActivity.EXT_APPOINTNUM_GA,appointNum_Ga);
                intent.putExtra(AppointmentCheckActivity.EXT_APPOINT_UNIT,appointCertUnit);
                intent.putExtra(AppointmentCheckActivity.EXT_APPOINT_DATE,appointdate);
                intent.putExtra(AppointmentCheckActivity.EXT_APPOINT_TIME,appointtime);

                // These three extras use literal keys rather than the constants above, so the
                // apply screen must read exactly these strings.
                intent.putExtra("ext_appoint_cardnum",cardNum);
                intent.putExtra("EXT_APPOINT_FIRSTNAME",firstName);
                intent.putExtra("EXT_APPOINT_NAME",name);
                // The apply screen is started for a result so that a finished application can come
                // back through onActivityResult.
                startActivityForResult(intent,REQ_CODE_APPLYAPPOINT);
            }
        });
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.xf_apmcheck_title;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For this request code, a result other than RESULT_OK is ignored and this screen stays
        // open; all other request codes go to the superclass.
        if(requestCode == REQ_CODE_APPLYAPPOINT){
            if(resultCode == RESULT_OK){
                // The apply screen's result Intent is passed back unchanged before this screen
                // finishes.
                setResult(RESULT_OK,data);
                finish();
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
