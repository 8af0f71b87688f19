/*
 * Screen where the user picks an acceptance unit, an appointment date and a time slot, then hands
 * all three to AppointmentCheckActivity for confirmation. onCreate reads the district, identity
 * and three flags from the launching intent, then loads a unit list whose first entry update()
 * preselects. In normal mode the date and time are each fetched on click and chosen in
 * ListSelectActivity, and the picks come back through onActivityResult by request code. In fast
 * mode loadFastUnit chains into loaddateFast and loadtimeFast, which select the first unit, date
 * and slot without user input. The selection state is mCurrentCertUnit, mCurrentDate and
 * mCurrentTime, where null or 0 means not chosen yet; the tabs and the next button reset or check
 * it.
 */
package com.xf.sccrj.ms.sdk.module.apm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseActivity;
import com.xf.sccrj.ms.sdk.base.OnTaskExecuteListenerAdapter;
import com.xf.sccrj.ms.sdk.config.AppConfigSp;
import com.xf.sccrj.ms.sdk.entity.CertUnit;
import com.xf.sccrj.ms.sdk.entity.District;
import com.xf.sccrj.ms.sdk.entity.GetYysjInnerReturn;
import com.xf.sccrj.ms.sdk.entity.Identity;
import com.xf.sccrj.ms.sdk.entity.param.GetLatestUnitParam;
import com.xf.sccrj.ms.sdk.entity.param.GetTimeParam;
import com.xf.sccrj.ms.sdk.module.common.ListSelectActivity;
import com.xf.sccrj.ms.sdk.service.ExecGetAppointFastestCertUnitsService;
import com.xf.sccrj.ms.sdk.service.ExecGetLastestUnitsService;
import com.xf.sccrj.ms.sdk.service.ExecGetServerDateService;
import com.xf.sccrj.ms.sdk.service.ExecGetServerTimeService;
import com.xf.sccrj.ms.sdk.widget.ItemDetailsTextView;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.jsonclient.ExecuteException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 预约填单
 * <p/>
 * <b>业务流程</b><br/>
 * 根据获得的身份信息和区域信息从服务器获取受理单位列表，显示给用户方便其选择<br/>
 * 选定了单位后显示该单位可预约的日期列表，接着选择后显示时间列表<br/>
 * <br/>
 * <b>数据流程</b><br/>
 * 根据身份和区域从服务器获取单位列表，默认选中第一个单位<br/>
 * 快速预约模式下自动请求选中单位的可约日期和预约时间，并选中第一个<br/>
 */
public class AppointmentFillActivity extends BaseActivity {

    /**
     * Intent key for the District parcelable; read in onCreate and written again into the intent
     * for the confirmation screen.
     */
    public static final String EXT_DIS_DISTRICT = "EXT_DIS_DISTRICT";

    /**
     * Intent key for the serialized Identity; it must be present, because both unit loaders call
     * getCode on it with no null check.
     */
    public static final String EXT_IDENTITY = "EXT_IDENTITY";

    /**
     * 选择地址
     */
    private static final int REQ_ADDRESS = 4000;

    /**
     * 选择日期
     */
    private static final int REQ_DATE = 4001;

    /**
     * 选择时间
     */
    private static final int REQ_TIME = 4002;
    /**
     * 申请预约
     */
    private static final int REQ_CODE_APPLYAPPOINT = 30004;

    /**
     * 证件类型，由本Activity的父activity传递过来
     */
    private Identity mIdentity;

    /**
     * 区域，由本Activity的父activity传递过来
     */
    private District mDistrict;

    /**
     * 服务器返回的所有受理单位信息列表
     */
    private List<CertUnit> mCertUnits = new ArrayList<CertUnit>();

    /**
     * 用户提交到服务器的参数
     */
    private GetLatestUnitParam mParam;

    /**
     * 当前选中的受理单位
     */
    private CertUnit mCurrentCertUnit;

    /**
     * 当前选中的预约时间
     */
    private String mCurrentTime;

    /**
     * 当前选中的预约日期
     */
    private long mCurrentDate;
    /**
     * 父activity传递过来的预约标志，原样转交给确认页
     */
    private boolean appointNum_Ga;
    /**
     * Read from the intent like appointNum_Ga and only passed on to the confirmation screen.
     */
    private boolean appointNum_Hz;
    private boolean appointNum_Ft;

    /**
     * These keys are used both to read the flags from the launching intent and to write them into
     * the confirmation intent, so both screens share the same names.
     */
    public static final String EXT_APPOINTNUM_GA = "ext_appointNum_Ga";
    public static final String EXT_APPOINTNUM_HZ = "ext_appointNum_Hz";
    public static final String EXT_APPOINTNUM_FT = "ext_appointNum_Ft";

    private FrameLayout mImageViewBack;
    private TextView mTextViewTitle;

    private ItemDetailsTextView mItemDetailsTextViewAddress;
    private ItemDetailsTextView mItemDetailsTextViewDate;
    private ItemDetailsTextView mItemDetailsTextViewTime;

    private TextView mTextViewTab1;
    private TextView mTextViewTab2;

    private Button mButtonNext;

    /**
     * One pattern for showing dates and for parsing picked date strings back in onActivityResult:
     * year-month-day, then the abbreviated weekday name in the default locale.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd E");

    /**
     * Both lists are filled only on the fast path; mTimes is read at index 0 in loadtimeFast's
     * posted runnable, after that method has filled it.
     */
    private List<Long> mDates = new ArrayList<Long>();
    private List<GetYysjInnerReturn> mTimes = new ArrayList<GetYysjInnerReturn>();


    /**
     * Set by the tab listeners; true routes a unit change in onActivityResult to the automatic
     * date and time chain instead of clearing the date and time.
     */
    private boolean isFast = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideActionBar();

        setContentView(R.layout.xf_activity_appointment_fill);

        // act title bar setting
        mImageViewBack = (FrameLayout) findViewById(R.id.xf_title_bar_ico1);
        mTextViewTitle = (TextView) findViewById(R.id.xf_title_bar_txt);
        mTextViewTitle.setText(R.string.xf_apmfill_title);
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppointmentFillActivity.this.finish();
            }
        });
        iniView();

        // in params
        Intent intent = getIntent();
        mDistrict = intent.getParcelableExtra(EXT_DIS_DISTRICT);
        mIdentity = (Identity) intent.getSerializableExtra(EXT_IDENTITY);
        appointNum_Ga = intent.getBooleanExtra(EXT_APPOINTNUM_GA, false);
        appointNum_Hz = intent.getBooleanExtra(EXT_APPOINTNUM_HZ, false);
        appointNum_Ft = intent.getBooleanExtra(EXT_APPOINTNUM_FT, false);

        loadLastUnit();
    }

    /**
     * Binds the three selector rows, the two mode tabs and the next button and wires their
     * listeners; it runs before the intent extras are read, which is safe because the listeners
     * only use state when clicked.
     */
    private void iniView() {
        mItemDetailsTextViewAddress = (ItemDetailsTextView) findViewById(R.id.xf_apmfill_address);
        mItemDetailsTextViewDate = (ItemDetailsTextView) findViewById(R.id.xf_apmfill_date);
        mItemDetailsTextViewTime = (ItemDetailsTextView) findViewById(R.id.xf_apmfill_time);
        mItemDetailsTextViewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The names are built from mCertUnits in list order, so the index the picker
                // returns maps straight back to an entry of mCertUnits.
                if (null == mCertUnits) {
                    return;
                }

                Intent intent = new Intent(AppointmentFillActivity.this, ListSelectActivity.class);
                // The cast holds because paseAddres2Str builds an ArrayList.
                intent.putStringArrayListExtra("EXT_STR_LIST", (ArrayList<String>) paseAddres2Str(mCertUnits));
                startActivityForResult(intent, REQ_ADDRESS);
            }
        });

        mItemDetailsTextViewDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no unit loaded yet
                if (null == mCurrentCertUnit) {
                    return;
                }
                // Each click asks the server for dates again instead of reusing an earlier answer,
                // so the picker shows the current list.
                loadDate(mCurrentCertUnit.getSid());
            }
        });

        mItemDetailsTextViewTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A time can only be fetched for a chosen date; in normal mode the time row stays
                // hidden until a date is picked, so this toast mostly covers fast mode before its
                // chain finishes.
                if (0 == mCurrentDate) {
                    toast("请选择预约日期！");
                    return;
                }

                if (null == mCurrentCertUnit) {
                    return;
                }

                loadTime(mCurrentCertUnit.getSid(), mCurrentDate);
            }
        });

        mTextViewTab1 = (TextView) findViewById(R.id.xf_apmfill_tab1);
        mTextViewTab2 = (TextView) findViewById(R.id.xf_apmfill_tab2);

        mTextViewTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Normal mode: a tab's disabled state marks it as the current one. The listener
                // clears every selection, hides the time row until a date is picked, and reloads
                // the latest units.
                isFast = false;
                mTextViewTab2.setEnabled(true);
                mTextViewTab1.setEnabled(false);
                mItemDetailsTextViewAddress.setContentText("");
                mItemDetailsTextViewDate.setContentText("");
                mItemDetailsTextViewTime.setContentText("");
                mCurrentCertUnit = null;
                mCurrentDate = 0;
                mCurrentTime = null;
                mItemDetailsTextViewTime.setVisibility(View.GONE);
                loadLastUnit();
            }
        });

        mTextViewTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast mode: the time row stays visible because loadFastUnit fills date and time
                // by itself once units arrive.
                isFast = true;
                mTextViewTab2.setEnabled(false);
                mTextViewTab1.setEnabled(true);
                mItemDetailsTextViewTime.setVisibility(View.VISIBLE);
                mItemDetailsTextViewAddress.setContentText("");
                mItemDetailsTextViewDate.setContentText("");
                mItemDetailsTextViewTime.setContentText("");
                mCurrentCertUnit = null;
                mCurrentDate = 0;
                mCurrentTime = null;
                loadFastUnit();
            }
        });

        // The screen starts in normal mode, matching isFast's initial false.
        mTextViewTab1.setEnabled(false);

        mButtonNext = (Button) findViewById(R.id.xf_apmfill_next);

        mButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked in order unit, date, time; only the first missing field is reported.
                if (null == mCurrentCertUnit) {
                    toast("受理单位不能为空");
                    return;
                }

                if (0 == mCurrentDate) {
                    toast("预约日期不能为空");
                    return;
                }

                if (TextUtils.isEmpty(mCurrentTime)) {
                    toast("预约时间不能为空");
                    return;
                }

                // The date goes out as epoch milliseconds and the time as the slot text shown to
                // the user.
                Intent intent = new Intent(AppointmentFillActivity.this, AppointmentCheckActivity.class);
                intent.putExtra(EXT_DIS_DISTRICT, mDistrict);
                intent.putExtra(EXT_IDENTITY, mIdentity);
                intent.putExtra("EXT_APPOINT_UNIT", mCurrentCertUnit);
                intent.putExtra("EXT_APPOINT_DATE", mCurrentDate);
                intent.putExtra("EXT_APPOINT_TIME", mCurrentTime);
                intent.putExtra(EXT_APPOINTNUM_FT,appointNum_Ft);
                intent.putExtra(EXT_APPOINTNUM_HZ,appointNum_Hz);
                intent.putExtra(EXT_APPOINTNUM_GA,appointNum_Ga);

                // A successful result from the confirmation screen closes this screen too; see
                // onActivityResult.
                startActivityForResult(intent,REQ_CODE_APPLYAPPOINT);
            }
        });
    }

    /**
     * 获取用户上次预约信息，用于初始显示
     * 目的是设置初始界面，显示主要受理单位名称，等待用户选择相关预约时间
     * 从而完成预约
     */
    private void loadLastUnit() {
        // A fresh parameter object is built on every call. Latitude and longitude are added only
        // when a cached location exists, so without one the request has just identity and district
        // codes.
        mParam = new GetLatestUnitParam();
        mParam.setIdentityCode(mIdentity.getCode());
        mParam.setDistrictCode(mDistrict.getCode());
        BDLocation location = AppConfigSp.getInstance().getBDLocation();
        if (location != null) {
            mParam.setLatitude(location.getLatitude());
            mParam.setLongitude(location.getLongitude());
        }
        execStandarJsonServiceAsyncTask(new ExecGetLastestUnitsService(mParam),
                new OnTaskExecuteListenerAdapter<ResponseList<CertUnit>>() {
                    @Override
                    public void onSuccess(ResponseList<CertUnit> result) {
                        super.onSuccess(result);
                        // On failure or null data the list and selection stay as they were; after
                        // a tab switch that leaves the rows empty and mCurrentCertUnit null.
                        if (result.isSuccess() && null != result.getData()) {
                            mCertUnits.clear();
                            mCertUnits.addAll(result.getData());
                            // update touches views, so it is posted to mHandler instead of being
                            // run directly in the callback.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    update();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(ExecuteException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNetworkError(ExecuteException e) {
                        super.onNetworkError(e);
                    }
                });
    }

    /**
     * 从服务器获取可最快预约的受理单位列表
     */
    private void loadFastUnit() {

        // Unlike loadLastUnit, this request sends no location.
        mParam = new GetLatestUnitParam();
        mParam.setIdentityCode(mIdentity.getCode());
        mParam.setDistrictCode(mDistrict.getCode());

        execStandarJsonServiceAsyncTask(new ExecGetAppointFastestCertUnitsService(mParam),
                new OnTaskExecuteListenerAdapter<ResponseList<CertUnit>>() {
                    @Override
                    public void onSuccess(ResponseList<CertUnit> result) {
                        super.onSuccess(result);
                        if (result.isSuccess()) {
                            if (null != result.getData()) {
                                mCertUnits.clear();
                                mCertUnits.addAll(result.getData());
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        update();

                                        // mCurrentCertUnit is still null when the list came back
                                        // empty (the tab listener cleared it), so the date and
                                        // time chain stops there.
                                        if (null != mCurrentCertUnit) {
                                            loaddateFast(mCurrentCertUnit.getSid());
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(ExecuteException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNetworkError(ExecuteException e) {
                        super.onNetworkError(e);
                    }
                });
    }
    /**
     * 将列表中第一个单位设为当前单位
     * 并在单位控件中显示其名称
     */
    private void update() {
        // An empty list leaves mCurrentCertUnit and the address text as they were; a non-empty one
        // always selects index 0.
        if (mCertUnits.size() > 0) {
            mCurrentCertUnit = mCertUnits.get(0);
            mItemDetailsTextViewAddress.setContentText(mCurrentCertUnit.getName());
        }
    }

    /**
     * Fast path step two: fetches the unit's dates, stores them in mDates and passes the first
     * returned date to loadtimeFast. A null or empty list ends the chain with no message, while a
     * network error shows a toast.
     */
    private void loaddateFast(String unitId) {
        execSilentAysncTask(new ExecGetServerDateService(unitId), new OnTaskExecuteListenerAdapter<ResponseList<Long>>() {
            @Override
            public void onSuccess(final ResponseList<Long> result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    if (null != result.getData()) {
                        final List<Long> localDataList = result.getData();
                        if (!localDataList.isEmpty()) {
                            final Long date = localDataList.get(0);
                            mDates.clear();
                            mDates.addAll(localDataList);
                            loadtimeFast(unitId,date);
                        }
                    }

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
     * Fast path step three: the date is sent as the decimal string of its milliseconds (1000L
     * becomes "1000"). If the slot list comes back empty, neither date nor time is set, so the
     * next button will still report a missing date.
     */
    private void loadtimeFast(String unitId, final long date) {
        GetTimeParam param = new GetTimeParam();
        param.setDate(String.valueOf(date));
        param.setCode(unitId);

        execSilentAysncTask(new ExecGetServerTimeService(param), new OnTaskExecuteListenerAdapter<ResponseList<GetYysjInnerReturn>>() {
            @Override
            public void onSuccess(ResponseList<GetYysjInnerReturn> result) {
                super.onSuccess(result);
                if (result.isSuccess()) {
                    if (null != result.getData()) {
                        if (!result.getData().isEmpty()) {
                            mTimes.clear();
                            mTimes.addAll(result.getData());

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Date and time are assigned together in one posted runnable,
                                    // so fast mode never holds a date without its first slot.
                                    mItemDetailsTextViewDate.setContentText(format.format(new Date(date)));
                                    mItemDetailsTextViewTime.setContentText(mTimes.get(0).getTimeSlot());
                                    mCurrentDate = date;
                                    mCurrentTime = mTimes.get(0).getTimeSlot();
                                }
                            });
                        }
                    }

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
     * Normal-mode date picking: the returned epoch values are formatted with format and shown in
     * ListSelectActivity, and the picked string is parsed back under REQ_DATE.
     */
    @SuppressWarnings("unchecked")
    private void loadDate(String unitId) {
        execSilentAysncTask(new ExecGetServerDateService(unitId), new OnTaskExecuteListenerAdapter<ResponseList<Long>>() {
            @Override
            public void onSuccess(ResponseList<Long> result) {
                super.onSuccess(result);
                if (result.isSuccess()) {

                    if (null == result.getData()) {
                        return;
                    }

                    if (result.getData().isEmpty()) {
                        // An empty list shows a message instead of opening an empty picker; a null
                        // list is ignored with no message.
                        toast("没有可供预约日期");
                    } else {
                        Intent intent = new Intent(AppointmentFillActivity.this, ListSelectActivity.class);
                        intent.putStringArrayListExtra("EXT_STR_LIST", (ArrayList<String>) parseDate2Str(result.getData()));
                        startActivityForResult(intent, REQ_DATE);
                    }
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
     * Normal-mode time picking for the chosen unit and date; the date goes to the server as its
     * millisecond string, as in loadtimeFast, and the slot strings are passed to the picker with
     * no empty-list check.
     */
    @SuppressWarnings("unchecked")
    private void loadTime(String unitId, long date) {
        GetTimeParam param = new GetTimeParam();
        param.setDate(String.valueOf(date));
        param.setCode(unitId);

        execSilentAysncTask(new ExecGetServerTimeService(param), new OnTaskExecuteListenerAdapter<ResponseList<GetYysjInnerReturn>>() {
            @Override
            public void onSuccess(ResponseList<GetYysjInnerReturn> result) {
                super.onSuccess(result);
                if (result.isSuccess()) {

                    if (null != result.getData()) {
                        Intent intent = new Intent(AppointmentFillActivity.this, ListSelectActivity.class);
                        intent.putStringArrayListExtra("EXT_STR_LIST", (ArrayList<String>) parseTime2Str(result.getData()));
                        startActivityForResult(intent, REQ_TIME);

                        result.getData();
                    }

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
     * 格式化日期为字串
     */
    private List<String> parseDate2Str(List<Long> date) {
        // Output is sized to the input and keeps its order, so a picked row lines up with the
        // source list.
        List<String> result = new ArrayList<String>(date.size());

        for (long temp : date) {
            result.add(format.format(new Date(temp)));
        }

        return result;
    }

    /**
     * 格式化时间为字串
     */
    private List<String> parseTime2Str(List<GetYysjInnerReturn> date) {
        // Only the slot text is kept, and that text is what later becomes mCurrentTime.
        List<String> result = new ArrayList<String>(date.size());

        for (GetYysjInnerReturn temp : date) {
            result.add(temp.getTimeSlot());
        }

        return result;
    }

    /**
     * Names in the same order as the unit list; REQ_ADDRESS relies on that to turn the picked
     * index back into a CertUnit.
     */
    private List<String> paseAddres2Str(List<CertUnit> result) {
        List<String> strList = new ArrayList<String>(result.size());

        for (CertUnit temp : result) {
            strList.add(temp.getName());
        }

        return strList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results from ListSelectActivity and the confirmation screen are told apart by request
        // code; a result other than RESULT_OK changes nothing.
        if (REQ_DATE == requestCode) {
            if (RESULT_OK == resultCode) {
                String strDate = data.getStringExtra("RES_STR_SELECT");
                try {
                    // The pattern has no time of day, so the parsed value is midnight of that day
                    // in the default time zone, not necessarily the exact millisecond value the
                    // server sent.
                    mCurrentDate = format.parse(strDate).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mItemDetailsTextViewDate.setContentText(strDate);

                // Showing the time row only now makes the user pick a date before a time in normal
                // mode.
                mItemDetailsTextViewTime.setVisibility(View.VISIBLE);
            }
        } else if (REQ_TIME == requestCode) {
            if (RESULT_OK == resultCode) {
                mCurrentTime = data.getStringExtra("RES_STR_SELECT");
                mItemDetailsTextViewTime.setContentText(mCurrentTime);
            }
        } else if (REQ_ADDRESS == requestCode) {
            if (RESULT_OK == resultCode) {
                // Defaults to index 0 if the picker sends no index.
                int selectIndex = data.getIntExtra("RES_STR_SELECT_INDEX", 0);
                mCurrentCertUnit = mCertUnits.get(selectIndex);
                mItemDetailsTextViewAddress.setContentText(mCurrentCertUnit.getName());

                // Fast mode fetches dates and slots for the new unit and selects the first of
                // each; normal mode clears date and time so a pick made for the previous unit
                // cannot be sent with the new one.
                if (isFast) {
                    loaddateFast(mCurrentCertUnit.getSid());
                } else {
                    mCurrentDate = 0;
                    mCurrentTime = null;
                    mItemDetailsTextViewDate.setContentText("");
                    mItemDetailsTextViewTime.setContentText("");
                    mItemDetailsTextViewTime.setVisibility(View.GONE);
                }

            }
        }else if (REQ_CODE_APPLYAPPOINT == requestCode) {
            // Passes the confirmation screen's result data up to this screen's caller and closes,
            // so the whole booking flow ends together.
            if (RESULT_OK == resultCode) {
                setResult(RESULT_OK,data);
                finish();
            }
        } else {
            // Codes not handled here go to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
