/*
 * Collects the rest of an applicant's personal details for an appointment and passes them,
 * together with the choices made on earlier screens, to a confirmation screen. initIntent reads
 * the earlier choices from the launching Intent, and initView wires the pickers, inputs and
 * buttons. Birthplace, ethnic group and household district are each picked from a server lookup
 * stored in mDistricts, mNations or mHouseDistricts. The picker returns a position that is mapped
 * back into that list, so the list must not change between the lookup and the pick. Next runs
 * check() and then prepare(), which builds an ApplyPersonInfo for AppointmentConfirmActivity; an
 * OK result from there is passed back to this screen's caller.
 */
package com.xf.sccrj.ms.sdk.module.apm;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseTitleActivity;
import com.xf.sccrj.ms.sdk.base.OnTaskExecuteListenerAdapter;
import com.xf.sccrj.ms.sdk.config.Config;
import com.xf.sccrj.ms.sdk.entity.CertUnit;
import com.xf.sccrj.ms.sdk.entity.Identity;
import com.xf.sccrj.ms.sdk.entity.Nation;
import com.xf.sccrj.ms.sdk.entity.district.District;
import com.xf.sccrj.ms.sdk.entity.param.visa.ApplyPersonInfo;
import com.xf.sccrj.ms.sdk.entity.param.visa.RelationPersonInfo;
import com.xf.sccrj.ms.sdk.module.common.ListSelectActivity;
import com.xf.sccrj.ms.sdk.service.ExecGetFamilyList;
import com.xf.sccrj.ms.sdk.service.district.ExecGetDistrictLikeName;
import com.xf.sccrj.ms.sdk.service.district.ExecGetDistrictOfProvince;
import com.xf.sccrj.ms.sdk.utils.Method;
import com.xf.sccrj.ms.sdk.utils.PinYinUtil;
import com.xf.sccrj.ms.sdk.widget.ItemDetailsEditTextView;
import com.xf.sccrj.ms.sdk.widget.ItemDetailsTextView;
import com.xf.sccrj.ms.sdk.widget.OCRExplainDialog;
import com.xf.sccrj.ms.sdk.widget.SelectDialog;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.asynctask.runtime.ProgressAsyncTask;
import com.quaroren.util.TaskUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppointmentApplyActivity extends BaseTitleActivity {

    /**
     * Intent extra keys a caller uses to pass the earlier choices; initIntent reads each of them
     * once, in onCreateView.
     */
    public static final String EXT_DIS_DISTRICT = "EXT_DIS_DISTRICT";
    public static final String EXT_IDENTITY = "EXT_IDENTITY";
    public static final String EXT_APPOINTNUM_HZ = "ext_appointNum_Hz";
    public static final String EXT_APPOINTNUM_FT = "ext_appointNum_Ft";
    public static final String EXT_APPOINTNUM_GA = "ext_appointNum_Ga";
    public static final String EXT_APPOINT_UNIT = "EXT_APPOINT_UNIT";
    public static final String EXT_APPOINT_DATE = "EXT_APPOINT_DATE";
    public static final String EXT_APPOINT_TIME = "EXT_APPOINT_TIME";
    public static final String EXT_APPOINT_CARDNUM = "ext_appoint_cardnum";
    public static final String EXT_APPOINT_FIRSTNAME = "EXT_APPOINT_FIRSTNAME";
    public static final String EXT_APPOINT_NAME = "EXT_APPOINT_NAME";
    private com.xf.sccrj.ms.sdk.entity.District mDistrict;
    private Identity mIdentity;
    /**
     * Booleans from EXT_APPOINTNUM_HZ, EXT_APPOINTNUM_GA and EXT_APPOINTNUM_FT, defaulting to
     * false when absent, copied unchanged into ApplyPersonInfo.
     */
    private boolean appointNum_Hz;
    private boolean appointNum_Ft;
    private boolean appointNum_Ga;
    private CertUnit appointCertUnit;
    /**
     * Epoch milliseconds from EXT_APPOINT_DATE, or 0 when the extra is missing; prepare sends it
     * both as decimal text and as a yyyy-MM-dd label.
     */
    private long appointdate;
    private String appointtime;
    private String appointCardNum;
    private String appointFirstName;
    private String appointName;

    private Context mContext;
    /**
     * Formatter for the human-readable date labels; prepare() is the only method that uses it.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
    private ItemDetailsTextView mItemDetailsTextViewFirstName;
    private ItemDetailsTextView mItemDetailsTextViewName;
    private ItemDetailsTextView mItemDetailsTextViewSex;
    private ItemDetailsTextView mItemDetailsTextViewBirthPlace;
    private ItemDetailsTextView mItemDetailsTextViewNation;
    private ItemDetailsEditTextView mItemDetailsEditTextViewArea;
    private ItemDetailsEditTextView mItemDetailsEditTextViewPhone;
    private ItemDetailsEditTextView mItemDetailsEditTextViewUrgent;
    private ItemDetailsEditTextView mItemDetailsEditTextViewUrgentPhone;
    private ImageView mImageViewExpress;
    private Switch mSwitchExpress;
    private LinearLayout mLinearLayoutExpress;
    private ItemDetailsEditTextView mItemDetailsEditTextViewReceiveName;
    private ItemDetailsEditTextView mItemDetailsEditTextViewReceivePhone;
    private ItemDetailsTextView mItemDetailsTextViewReceiveArea;
    private ItemDetailsEditTextView mItemDetailsEditTextViewReceiveAddress;
    private ItemDetailsEditTextView mItemDetailsEditTextViewPicNo;
    private ItemDetailsEditTextView mItemDetailsEditTextViewGatherTime;
    private ImageView mImageViewTip;
    private ImageView mImageViewScan;
    private Button mButtonNex;

    /**
     * Optional: check() does not require a birthplace, so prepare() fills the native place fields
     * only when one was picked.
     */
    private District mBirthPlace;
    private Nation mNation;
    /**
     * Each request code tells onActivityResult which started screen is answering, so all four
     * values must stay distinct.
     */
    private static final int REQ_DISTRICT = 4000;
    private static final int REQ_NATION = 4001;
    private static final int REQ_RECEIVE_AREA = 4002;

    /**
     * Set to "0" or "1" by the sex dialog; it stays null until a choice is made, and check()
     * refuses to continue while it is empty.
     */
    private String sex;
    /**
     * Hold the latest province and ethnic group lookups; the position returned by
     * ListSelectActivity is used as an index into these lists.
     */
    private List<District> mDistricts = new ArrayList<>();
    private List<Nation> mNations = new ArrayList<>();
    /**
     * Mirrors the express switch and is the only flag that check() and prepare() consult for the
     * delivery fields.
     */
    private boolean isExpressCheck = false;
    /**
     * Set only when a household district is picked from the search dialog, and cleared by the area
     * text watcher once the text no longer matches its name.
     */
    private District mHouseDistrict;
    private String appointPhone;
    private String appointUrgent;
    private String appointUrgentPhone;
    private String appointReceiveName;
    private String appointReceivePhone;
    /**
     * Filled from AreaSelectActivity's result: the district object supplies the code, and areastr
     * is the display text, used as both name and label.
     */
    private District appointReceiveArea;
    private String areastr;
    private String appointReceiveAddress;
    private String appointPicNo;
    private String appointGatherTime;
    private static final int REQ_CONFIRM_CODE = 4003;
    /**
     * The running household-area search, kept so each new search can stop the previous one first.
     */
    private ProgressAsyncTask<Void, Integer, ?> mLinkAreaTask;
    /**
     * Results of the latest household-area search; the search dialog's selected position indexes
     * this list.
     */
    private List<District> mHouseDistricts = new ArrayList<>();


    @Override
    protected int getContentView() {
        return R.layout.xf_activity_appointment_apply;
    }

    /**
     * A missing object or string extra yields null here. prepare() reads mDistrict, mIdentity,
     * appointCertUnit and appointCardNum without null checks, so callers must supply all four.
     */
    private void initIntent() {
        Intent intent = getIntent();
        mDistrict = (com.xf.sccrj.ms.sdk.entity.District) intent.getParcelableExtra(EXT_DIS_DISTRICT);
        mIdentity = (Identity) intent.getSerializableExtra(EXT_IDENTITY);
        appointNum_Ft = intent.getBooleanExtra(EXT_APPOINTNUM_FT, false);
        appointNum_Ga = intent.getBooleanExtra(EXT_APPOINTNUM_GA, false);
        appointNum_Hz = intent.getBooleanExtra(EXT_APPOINTNUM_HZ, false);
        appointCertUnit = (CertUnit) intent.getSerializableExtra(EXT_APPOINT_UNIT);
        appointdate = intent.getLongExtra(EXT_APPOINT_DATE, 0);
        appointtime = intent.getStringExtra(EXT_APPOINT_TIME);
        appointCardNum = intent.getStringExtra(EXT_APPOINT_CARDNUM);
        appointFirstName = intent.getStringExtra(EXT_APPOINT_FIRSTNAME);
        appointName = intent.getStringExtra(EXT_APPOINT_NAME);
    }

    @Override
    protected void onCreateView(View container) {
        mContext = this;
        // initIntent must run before initView, because initView shows the pinyin of the names read
        // from the intent.
        initIntent();
        initView();
    }

    private void initView() {
        mItemDetailsTextViewFirstName = (ItemDetailsTextView) findViewById(R.id.xf_appoint_apply_firstname);
        mItemDetailsTextViewName = (ItemDetailsTextView) findViewById(R.id.xf_appoint_apply_name);
        mItemDetailsTextViewSex = (ItemDetailsTextView) findViewById(R.id.xf_appoint_apply_sex);
        mItemDetailsTextViewBirthPlace = (ItemDetailsTextView) findViewById(R.id.xf_appoint_apply_birthplace);
        mItemDetailsTextViewNation = (ItemDetailsTextView) findViewById(R.id.xf_appoint_apply_nation);
        // The names are shown read-only as pinyin; prepare() repeats the same conversion for the
        // submitted fields.
        mItemDetailsTextViewFirstName.setContentText(PinYinUtil.parsePiyin(appointFirstName));
        mItemDetailsTextViewName.setContentText(PinYinUtil.parsePiyin(appointName));
        mItemDetailsTextViewSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDialog dialog = new SelectDialog(mContext, Config.getSexs(), new SelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int index) {
                        // Position 0 maps to "男" with code "0"; any other position maps to "女"
                        // with code "1".
                        if (index == 0) {
                            mItemDetailsTextViewSex.setContentText("男");
                            sex = "0";
                        } else {
                            mItemDetailsTextViewSex.setContentText("女");
                            sex = "1";
                        }
                    }
                });
                dialog.show();
            }
        });
        mItemDetailsTextViewBirthPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The birthplace and ethnic group taps each fetch fresh data from the server
                // before any list is shown.
                loadProvince();
            }
        });
        mItemDetailsTextViewNation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNation();
            }
        });
        mItemDetailsEditTextViewArea = (ItemDetailsEditTextView) findViewById(R.id.xf_appoint_apply_area);
        mItemDetailsEditTextViewPhone = (ItemDetailsEditTextView) findViewById(R.id.xf_appoint_apply_phone);
        mItemDetailsEditTextViewUrgent = (ItemDetailsEditTextView) findViewById(R.id.xf_appoint_apply_urgent);
        mItemDetailsEditTextViewUrgentPhone = (ItemDetailsEditTextView) findViewById(R.id.xf_appoint_apply_urgentphone);
        mItemDetailsEditTextViewArea.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty change triggers a lookup, except the name a pick has just put in.
                // Any text other than the picked name, including an empty field, drops the earlier
                // mHouseDistrict selection; clearing the field triggers no lookup.
                if (mHouseDistrict != null && (s == null || !s.toString().equals(mHouseDistrict.getName()))) {
                    mHouseDistrict = null;
                }
                // For example, after "Abc" is picked from the dialog, setInputText("Abc") fires
                // this with matching text, so the selection is kept and no search runs. Typing
                // "Abcd" then clears the selection and searches for "Abcd".
                if (s != null && !"".equals(s.toString()) && mHouseDistrict == null) {
                    loadLinkArea(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSwitchExpress = (Switch) findViewById(R.id.xf_appoint_apply_switch);
        mLinearLayoutExpress = (LinearLayout) findViewById(R.id.xf_appoint_apply_express_container);
        mImageViewExpress = (ImageView) findViewById(R.id.xf_appoint_apply_express_img);
        mSwitchExpress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching on reveals the delivery form. Switching off hides it and discards the
                // four receive values. check() re-reads the three text inputs, but the receive
                // area returns only through a new AreaSelectActivity result.
                if (isChecked) {
                    mImageViewExpress.setVisibility(View.INVISIBLE);
                    mLinearLayoutExpress.setVisibility(View.VISIBLE);
                } else {
                    mImageViewExpress.setVisibility(View.VISIBLE);
                    mLinearLayoutExpress.setVisibility(View.GONE);
                    appointReceiveName = null;
                    appointReceivePhone = null;
                    appointReceiveArea = null;
                    appointReceiveAddress = null;

                }
                // Updated after the visibility change on both branches, so the flag always equals
                // the switch state.
                isExpressCheck = isChecked;
            }
        });
        mItemDetailsEditTextViewReceiveName = (ItemDetailsEditTextView) findViewById(R.id.xf_appoint_apply_express_receivename);
        mItemDetailsEditTextViewReceivePhone = (ItemDetailsEditTextView) findViewById(R.id.xf_appoint_apply_express_receivephone);
        mItemDetailsTextViewReceiveArea = (ItemDetailsTextView) findViewById(R.id.xf_appoint_apply_express_receivearea);
        mItemDetailsEditTextViewReceiveAddress = (ItemDetailsEditTextView) findViewById(R.id.xf_appoint_apply_express_receiveaddress);
        mItemDetailsTextViewReceiveArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AreaSelectActivity.class);
                // The chosen area comes back through onActivityResult under REQ_RECEIVE_AREA.
                startActivityForResult(intent, REQ_RECEIVE_AREA);
            }
        });
        mItemDetailsEditTextViewPicNo = (ItemDetailsEditTextView) findViewById(R.id.xf_appoint_apply_picno);
        mItemDetailsEditTextViewGatherTime = (ItemDetailsEditTextView) findViewById(R.id.xf_appoint_apply_gathertime);
        mImageViewTip = (ImageView) findViewById(R.id.xf_appoint_apply_tip);
        mImageViewScan = (ImageView) findViewById(R.id.xf_appoint_apply_scan);
        mImageViewTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a dialog with an example image for the picture-number field.
                OCRExplainDialog dialog = new OCRExplainDialog(mContext);
                dialog.setImg(R.drawable.xf_hz_eg_pc);
                dialog.show();
            }
        });
        mImageViewScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan button only shows a notice that OCR is not yet available; nothing is
                // scanned.
                toast("ocr 功能暂时未开放");
            }
        });

        mButtonNex = (Button) findViewById(R.id.xf_appoint_apply_next);
        mButtonNex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // prepare() runs only after check() passes, so it can rely on sex, mNation,
                // mHouseDistrict and the phone and contact fields being set.
                if (check()) {
                    prepare();
                }

            }
        });

    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast. It also stores the
     * trimmed phone, contact and receive values in fields that prepare() reads, so it must run
     * first. Birthplace, picture number and gather time are not validated.
     */
    private boolean check() {
        if (TextUtils.isEmpty(sex)) {
            toast("性别不能为空");
            return false;
        }
        if (mNation == null) {
            toast("民族不能为空");
            return false;
        }
        if (mHouseDistrict == null) {
            toast("户口所在区(县)不能为空");
            return false;
        }
        // Trimming makes input made only of spaces count as empty.
        appointPhone = mItemDetailsEditTextViewPhone.getInputText().trim();
        if (TextUtils.isEmpty(appointPhone)) {
            toast("本人联系号码不能为空");
            return false;
        }
        // A non-empty number still has to pass Method.isMobileNO; the emergency and recipient
        // phones go through the same two steps.
        if (!Method.isMobileNO(appointPhone)) {
            toast("本人联系号码格式不正确");
            return false;
        }
        appointUrgent = mItemDetailsEditTextViewUrgent.getInputText().trim();
        if (TextUtils.isEmpty(appointUrgent)) {
            toast("紧急联系人不能为空");
            return false;
        }
        appointUrgentPhone = mItemDetailsEditTextViewUrgentPhone.getInputText().trim();
        if (TextUtils.isEmpty(appointUrgentPhone)) {
            toast("紧急联系电话不能为空");
            return false;
        }
        if (!Method.isMobileNO(appointUrgentPhone)) {
            toast("紧急联系电话格式不正确");
            return false;
        }
        // Delivery fields are read and required only while the switch is on. Recipient, area,
        // address and phone are checked in that order.
        if (isExpressCheck) {
            appointReceiveName = mItemDetailsEditTextViewReceiveName.getInputText().trim();
            appointReceivePhone = mItemDetailsEditTextViewReceivePhone.getInputText().trim();
            appointReceiveAddress = mItemDetailsEditTextViewReceiveAddress.getInputText().trim();

            if (TextUtils.isEmpty(appointReceiveName)) {
                toast("收件人不能为空");
                return false;
            }
            if (appointReceiveArea == null) {
                toast("收件地区不能为空");
                return false;
            }
            if (TextUtils.isEmpty(appointReceiveAddress)) {
                toast("收件详细地址不能为空");
                return false;
            }
            if (TextUtils.isEmpty(appointReceivePhone)) {
                toast("收件人联系电话不能为空");
                return false;
            }
            if (!Method.isMobileNO(appointReceivePhone)) {
                toast("收件人联系电话格式不正确");
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the intent choices and checked inputs into ApplyPersonInfo, mostly as code and label
     * pairs. It starts the confirmation screen for a result, and onActivityResult handles that
     * result under REQ_CONFIRM_CODE.
     */
    private void prepare() {
        ApplyPersonInfo applyPersonInfo = new ApplyPersonInfo();
        applyPersonInfo.setAppointNum_Hz(appointNum_Hz);
        applyPersonInfo.setAppointNum_Ft(appointNum_Ft);
        applyPersonInfo.setAppointNum_Ga(appointNum_Ga);
        applyPersonInfo.setDistrict(mDistrict.getCode());
        applyPersonInfo.setDistrict_label(mDistrict.getName());
        applyPersonInfo.setProposerTypeCode(mIdentity.getCode());
        applyPersonInfo.setProposerTypeCode_label(mIdentity.getName());
        applyPersonInfo.setAcceptUnit(appointCertUnit.getSid());
        applyPersonInfo.setAcceptUnit_label(appointCertUnit.getName());
        // The raw millisecond value is sent as text, while the label is that instant formatted as
        // yyyy-MM-dd in the device's time zone.
        applyPersonInfo.setAppointDate(String.valueOf(appointdate));
        applyPersonInfo.setAppointDate_label(mFormat.format(new Date(appointdate)));
        applyPersonInfo.setAppointTimeBucket(appointtime);
        applyPersonInfo.setAppointTimeBucket_label(appointtime);
        applyPersonInfo.setChinese_familyName(appointFirstName);
        applyPersonInfo.setChinese_firstName(appointName);
        // The full Chinese name is the family name followed directly by the given name, with no
        // separator.
        applyPersonInfo.setChinese_name(appointFirstName + appointName);
        applyPersonInfo.setFamilyName(PinYinUtil.parsePiyin(appointFirstName));
        applyPersonInfo.setFamilyName_label(PinYinUtil.parsePiyin(appointFirstName));
        applyPersonInfo.setFirstName(PinYinUtil.parsePiyin(appointName));
        // The label reuses the pinyin already stored rather than converting a second time.
        applyPersonInfo.setFirstName_label(applyPersonInfo.getFirstName());
        applyPersonInfo.setIdCode(appointCardNum);
        applyPersonInfo.setSex(sex);
        // Only "0" is labelled male; check() has ensured that sex is not empty, so the other value
        // is "1".
        applyPersonInfo.setSex_label("0".equals(sex) ? "男" : "女");
        // A compact formatter, separate from mFormat, used to parse the birth date embedded in the
        // ID number.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        try {
            // the ID card number carries the birth date (yyyyMMdd) after the 6-digit region code
            long birthday = format.parse(appointCardNum.substring(6, appointCardNum.length() - 4)).getTime();
            applyPersonInfo.setBirthday(birthday);
            applyPersonInfo.setBirthday_label(mFormat.format(new Date(birthday)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Birthplace is optional, so its fields are left unset when nothing was picked.
        if (mBirthPlace != null) {
            applyPersonInfo.setNativePlace(mBirthPlace.getCode());
            applyPersonInfo.setNativePlace_label(mBirthPlace.getName());
        }
        applyPersonInfo.setNationality(mNation.getSid());
        applyPersonInfo.setNationality_label(mNation.getName());
        RelationPersonInfo relationPersonInfo = new RelationPersonInfo();
        relationPersonInfo.setPhoneNum(appointUrgentPhone);
        relationPersonInfo.setName(appointUrgent);
        applyPersonInfo.setRelationPersonInfo(relationPersonInfo);
        if (mHouseDistrict != null) {
            applyPersonInfo.setHouseHoldPlace(mHouseDistrict.getCode());
            applyPersonInfo.setHouseHoldPlace_label(mHouseDistrict.getName());
        }
        applyPersonInfo.setPhoneNum(appointPhone);
        if (isExpressCheck) {
            applyPersonInfo.setRecipient(appointReceiveName);
            applyPersonInfo.setRecipientTelNum(appointReceivePhone);
            // When the switch is on, check() has required appointReceiveArea, so getCode() has a
            // district to read.
            applyPersonInfo.setEmsDistrictCode(appointReceiveArea.getCode());
            applyPersonInfo.setEmsDistrictName(areastr);
            applyPersonInfo.setEmsDistrictCode_label(areastr);
            applyPersonInfo.setEmsAddress(appointReceiveAddress);
        }
        // Picture number and gather time are optional and are sent only when non-empty after
        // trimming.
        appointPicNo = mItemDetailsEditTextViewPicNo.getInputText().trim();
        appointGatherTime = mItemDetailsEditTextViewGatherTime.getInputText().trim();
        if (!TextUtils.isEmpty(appointPicNo)) {
            applyPersonInfo.setPictureNo(appointPicNo);
        }
        if (!TextUtils.isEmpty(appointGatherTime)) {
            applyPersonInfo.setGatherTime(appointGatherTime);
        }
        // The express flag and the built info go to the confirmation screen under these two extra
        // keys.
        Intent intent = new Intent(this, AppointmentConfirmActivity.class);
        intent.putExtra("EXT_EXPRESS",
                isExpressCheck);
        intent.putExtra("EXT_APPLYPERSONINFO",
                applyPersonInfo);
        startActivityForResult(intent, REQ_CONFIRM_CODE);
    }

    /**
     * Searches districts whose names match the typed text. On success it replaces mHouseDistricts
     * and shows a dialog of their names. An unsuccessful response shows nothing.
     */
    private void loadLinkArea(String key) {
        ExecGetDistrictLikeName service = new ExecGetDistrictLikeName(key);
        // Stopping the previous task first means a burst of keystrokes does not open one dialog
        // for each character.
        TaskUtils.stop(mLinkAreaTask,"area");
        mLinkAreaTask = execStandarJsonServiceAsyncTask(service, new OnTaskExecuteListenerAdapter<ResponseList<District>>() {
            @Override
            public void onSuccess(ResponseList<District> result) {
                super.onSuccess(result);
                if (result.isSuccess() && result.getData() != null) {
                    mHouseDistricts.clear();
                    mHouseDistricts.addAll(result.getData());
                    // Names are listed in the same order as mHouseDistricts, so the dialog's
                    // position maps straight back to a district.
                    final SelectDialog selectDialog = new SelectDialog(mContext, paseDistrict2Str(mHouseDistricts), new SelectDialog.OnSelectListener() {
                        @Override
                        public void onSelect(int index) {
                            // mHouseDistrict is set before setInputText, so the text watcher sees
                            // the matching name and neither clears the pick nor starts another
                            // search.
                            mHouseDistrict = mHouseDistricts.get(index);
                            mItemDetailsEditTextViewArea.setInputText(mHouseDistrict.getName());
                        }
                    });
                    // The show is posted through runOnUiThread so the dialog opens on the UI
                    // thread, whichever thread delivers onSuccess.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            selectDialog.show();
                        }
                    });

                }
            }
        });
    }

    /**
     * Fetches the province-level districts on each tap. On success it stores them in mDistricts
     * and opens ListSelectActivity with their names. An unsuccessful response shows a toast, and a
     * network error shows its message.
     */
    private void loadProvince() {
        execStandarJsonServiceAsyncTask(new ExecGetDistrictOfProvince(), new OnTaskExecuteListenerAdapter<ResponseList<District>>() {
            @Override
            public void onSuccess(ResponseList<District> result) {
                super.onSuccess(result);
                if (result.isSuccess() && result.getData() != null) {
                    mDistricts.clear();
                    mDistricts.addAll(result.getData());
                    Intent intent = new Intent(mContext, ListSelectActivity.class);
                    // The cast holds because paseDistrict2Str always builds an ArrayList.
                    intent.putStringArrayListExtra("EXT_STR_LIST", (ArrayList<String>) paseDistrict2Str(mDistricts));
                    startActivityForResult(intent, REQ_DISTRICT);
                } else {
                    toast("获取地区失败");
                }
            }

            @Override
            public void onNetworkError(ExecuteException e) {
                super.onNetworkError(e);
                toast(e.getMessage());
            }
        });
    }

    /**
     * Same flow as loadProvince, using the ethnic group list, mNations and REQ_NATION.
     */
    private void loadNation() {
        execStandarJsonServiceAsyncTask(new ExecGetFamilyList(), new OnTaskExecuteListenerAdapter<ResponseList<Nation>>() {
            @Override
            public void onSuccess(ResponseList<Nation> result) {
                super.onSuccess(result);
                if (result.isSuccess() && result.getData() != null) {
                    mNations.clear();
                    mNations.addAll(result.getData());
                    Intent intent = new Intent(mContext, ListSelectActivity.class);
                    intent.putStringArrayListExtra("EXT_STR_LIST", (ArrayList<String>) paseNations2Str(mNations));
                    startActivityForResult(intent, REQ_NATION);
                } else {
                    toast("获取民族数据失败");
                }
            }

            @Override
            public void onNetworkError(ExecuteException e) {
                super.onNetworkError(e);
                toast(e.getMessage());
            }
        });
    }

    /**
     * Keeps the input order, so a position in the returned names is also a position in data; an
     * empty list gives an empty result.
     */
    private List<String> paseNations2Str(List<Nation> data) {
        List<String> strings = new ArrayList<>(data.size());
        for (Nation nation : data) {
            strings.add(nation.getName());
        }
        return strings;
    }

    /**
     * Same mapping for districts, used both by the birthplace list and by the household search
     * dialog.
     */
    private List<String> paseDistrict2Str(List<District> data) {
        List<String> strings = new ArrayList<>(data.size());
        for (District nation : data) {
            strings.add(nation.getName());
        }
        return strings;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.xf_apmapply_basemsg;
    }

    /**
     * Each picker result is mapped back through its backing list, using position 0 when the index
     * extra is missing. Cancelled results change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_DISTRICT) {
            if (resultCode == RESULT_OK) {
                int current = data.getIntExtra("RES_STR_SELECT_INDEX", 0);
                mBirthPlace = mDistricts.get(current);
                mItemDetailsTextViewBirthPlace.setContentText(mBirthPlace.getName());
            }
        } else if (requestCode == REQ_NATION) {
            if (resultCode == RESULT_OK) {
                int current = data.getIntExtra("RES_STR_SELECT_INDEX", 0);
                mNation = mNations.get(current);
                mItemDetailsTextViewNation.setContentText(mNation.getName());
            }
        } else if (requestCode == REQ_RECEIVE_AREA) {
            if (resultCode == RESULT_OK) {
                appointReceiveArea = (District) data.getSerializableExtra("RES_SELECT_AREA");
                areastr = data.getStringExtra("RES_SELECT_AREA_STR");
                mItemDetailsTextViewReceiveArea.setContentText(areastr);
            }
        } else if (requestCode == REQ_CONFIRM_CODE) {
            if (resultCode == RESULT_OK) {
                // An OK from the confirmation screen is passed on to this screen's caller with the
                // same data, and this screen closes. Any other result leaves the form open for
                // editing.
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            // Request codes not started here are passed to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
