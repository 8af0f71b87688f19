/*
 * Runs the first step of an appointment form. The user picks a city, from the stored location or a
 * city picker, and a residence category; the code then fetches the district's business info for
 * that city code and shows only the category rows that info allows. onCreateView calls iniView to
 * set defaults and listeners, then load, whose success stores mBusinessInfo and posts
 * updateView(mCurrentType). City or residence results in onActivityResult update the shared fields
 * and call load again. The next button sends the chosen district, identity and three category
 * flags to AppointmentFillActivity, and a successful result from it is handed up to the host
 * activity, which finishes.
 */
package com.xf.sccrj.ms.sdk.module.apm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseFragment;
import com.xf.sccrj.ms.sdk.base.OnTaskExecuteListenerAdapter;
import com.xf.sccrj.ms.sdk.config.AppConfigSp;
import com.xf.sccrj.ms.sdk.entity.District;
import com.xf.sccrj.ms.sdk.entity.DistrictBusinessInfo;
import com.xf.sccrj.ms.sdk.entity.Identity;
import com.xf.sccrj.ms.sdk.entity.IdentityBusinessTypeInfo;
import com.xf.sccrj.ms.sdk.module.common.CitySelectActivity;
import com.xf.sccrj.ms.sdk.service.ExecGetDistrictBusinessInfoByDistrictCodeService;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.asynctask.runtime.ProgressAsyncTask;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.util.TaskUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppointmentFormFragment extends BaseFragment {

    /**
     * Source-retained marker for ints holding TYPE1 to TYPE4. Each value picks which business-type
     * getter updateView reads, and the annotation is discarded after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
        int TYPE1 = 1;
        int TYPE2 = 2;
        int TYPE3 = 3;
        int TYPE4 = 4;
    }

    /**
     * Set only from a city picker result, so it is null until one returns. The setName call in
     * iniView is skipped until then.
     */
    private District mDistrict;
    /**
     * Null until the residence picker returns. If it is still null, the next button builds one
     * from hjcode and hj.
     */
    private Identity mIdentity;

    private FrameLayout mFrameLayoutHj;
    private TextView mTextViewHj;

    private FrameLayout mFrameLayoutCity;
    private TextView mTextViewCity;

    private FrameLayout mFrameLayoutHz;
    private FrameLayout mFrameLayoutGa;
    private FrameLayout mFrameLayoutTw;

    private Button mButtonNext;

    private CheckBox mCheckBoxHz;
    private CheckBox mCheckBoxGa;
    private CheckBox mCheckBoxtw;

    /**
     * These flags mirror the three check boxes and are written only by their listeners. The next
     * button requires at least one of them to be true.
     */
    private boolean appointNum_Hz;
    private boolean appointNum_Ga;
    private boolean appointNum_Ft;


    /**
     * Null until the first successful load. While it is null, both the residence picker and
     * updateView do nothing.
     */
    private DistrictBusinessInfo mBusinessInfo;

    /**
     * Handle of the latest district request, passed to TaskUtils.stop before each new load starts.
     */
    private ProgressAsyncTask<Void, Integer, ?> mTask;
    private IChangeFragment mIChangeFragment;

    /**
     * Names of the current selection, sent onward by the next button. The defaults stay until the
     * location or a picker replaces them.
     */
    private String city = "成都市",hj="本地户籍居民";
    /**
     * citycode is what load sends to the service. hjcode is put on the default Identity.
     */
    private String citycode = "510100",hjcode="11";
    private static final String TAG = "AppointmentFormFragment";
    /**
     * Request codes that onActivityResult uses to tell apart the results of the pickers and the
     * fill screen.
     */
    private static final int REQ_CODE_CITY_SELECT = 30001;
    private static final int REQ_CODE_HUJI_SELECT = 30002;
    private static final int REQ_CODE_CRED_SELECT = 30003;
    private static final int REQ_CODE_APPLYAPPOINT = 30004;

    /**
     * Starts at TYPE1, the same type onActivityResult gives the default hj label "本地户籍居民".
     */
    @TYPE
    private int mCurrentType = TYPE.TYPE1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the container's context, so a null container throws here.
        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        View view = layoutInflater.inflate(R.layout.xf_fragment_apmform, container, false);
        // iniView must run first: it may replace citycode from the stored location before load
        // sends it, and it finds the views that updateView later changes.
        iniView(view);
        load();
        return view;
    }

    private void iniView(View view) {
        mFrameLayoutCity = (FrameLayout) view.findViewById(R.id.xf_apmform_city);
        mFrameLayoutHj = (FrameLayout) view.findViewById(R.id.xf_apmform_hj);


        mFrameLayoutCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(view.getContext(), CitySelectActivity.class);
                startActivityForResult(intent, REQ_CODE_CITY_SELECT);
            }
        });

        mFrameLayoutHj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The residence picker stays closed until the business info has loaded.
                if (mBusinessInfo == null) {
                    return;
                }

                Intent intent = new Intent(view.getContext(), HuJiSelectActivity.class);
                startActivityForResult(intent, REQ_CODE_HUJI_SELECT);
            }
        });

        mTextViewCity = (TextView) view.findViewById(R.id.xf_apmform_tv_city);
        mTextViewHj = (TextView) view.findViewById(R.id.xf_apmform_tv_hj);

        // The location's city and adCode are used only when its address text contains "四川省". With
        // no stored location, or any other address, the text falls back to "成都市" and citycode to
        // "510100"; the city field already holds that name as its default.
        BDLocation bdLocation = AppConfigSp.getInstance().getBDLocation();
        if(bdLocation!=null) {
            if (bdLocation.getAddrStr() != null && bdLocation.getAddrStr().contains("四川省")) {
                city = bdLocation.getCity();
                mTextViewCity.setText(city);
                citycode = bdLocation.getAdCode();
                if (mDistrict != null) {
                    mDistrict.setName(city);
                }
            } else {
                mTextViewCity.setText("成都市");
                citycode = "510100";
            }
        }else {
            mTextViewCity.setText("成都市");
            citycode = "510100";
        }

        mCheckBoxHz = (CheckBox) view.findViewById(R.id.xf_apmform_select_hz_check);
        mCheckBoxGa = (CheckBox) view.findViewById(R.id.xf_apmform_select_ga_check);
        mCheckBoxtw = (CheckBox) view.findViewById(R.id.xf_apmform_select_tw_check);
        mFrameLayoutHz = (FrameLayout) view.findViewById(R.id.xf_apmform_select_hz);
        mFrameLayoutGa = (FrameLayout) view.findViewById(R.id.xf_apmform_select_ga);
        mFrameLayoutTw = (FrameLayout) view.findViewById(R.id.xf_apmform_select_tw);

        mCheckBoxHz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                appointNum_Hz = isChecked;
            }
        });
        mCheckBoxGa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                appointNum_Ga = isChecked;
            }
        });
        mCheckBoxtw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                appointNum_Ft = isChecked;
            }
        });



        mButtonNext = (Button) view.findViewById(R.id.xf_apmform_next);
        mButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one category must be checked, or a toast is shown and nothing is sent.
                if(!appointNum_Ft && !appointNum_Ga && !appointNum_Hz) {
                    toast("请选择办证类别");
                    return;
                }
                // A fresh District is built from city and citycode rather than mDistrict, so
                // values taken from the location are sent even when the picker was never used.
                District district  = new District();
                district.setName(city);
                district.setCode(citycode);
                if(mIdentity==null){
                    mIdentity  = new Identity();
                    mIdentity.setCode(hjcode);
                    mIdentity.setName(hj);
                }
                // The result comes back under REQ_CODE_APPLYAPPOINT.
                Intent intent = new Intent(getContext(), AppointmentFillActivity.class);
                intent.putExtra("EXT_DIS_DISTRICT",district);
                intent.putExtra("EXT_IDENTITY",mIdentity);
                intent.putExtra("ext_appointNum_Ga",appointNum_Ga);
                intent.putExtra("ext_appointNum_Hz",appointNum_Hz);
                intent.putExtra("ext_appointNum_Ft",appointNum_Ft);
                startActivityForResult(intent,REQ_CODE_APPLYAPPOINT);

            }
        });
    }

    private void load() {
        ExecGetDistrictBusinessInfoByDistrictCodeService getDistrictBusinessInfoByDistrictCodeService = new ExecGetDistrictBusinessInfoByDistrictCodeService(citycode);
        // Stops any earlier request before starting one for the current citycode.
        TaskUtils.stop(mTask, TAG);
        mTask = execStandarJsonServiceAsyncTask(getDistrictBusinessInfoByDistrictCodeService, new OnTaskExecuteListenerAdapter<ResponseSingle<DistrictBusinessInfo>>() {
            @Override
            public void onSuccess(ResponseSingle<DistrictBusinessInfo> districtBusinessInfoResponseSingle) {
                super.onSuccess(districtBusinessInfoResponseSingle);
                // On a response exception the message is toasted and mBusinessInfo keeps its
                // earlier value, so rows keep their current visibility.
                if (!districtBusinessInfoResponseSingle.hasException()) {
                    mBusinessInfo = districtBusinessInfoResponseSingle.getData();
                    // updateView reads mCurrentType when the posted runnable runs, not when the
                    // response arrived.
                    handlerPost(new Runnable() {
                        @Override
                        public void run() {
                            updateView(mCurrentType);
                        }
                    });

                } else {
                    toast(districtBusinessInfoResponseSingle.getException().getMessage());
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
     * Shows a category row only when the business type for that category is non-null under the
     * given residence type. If that type's info is null, visibility is left as it was. Hiding a
     * row unchecks its box, which also clears its appointNum flag.
     */
    private void updateView(@TYPE int type) {
        if (mBusinessInfo == null) {
            return;
        }


        IdentityBusinessTypeInfo identityBusinessTypeInfo = null;

        // For example, TYPE2 reads getProvinceBusinessType. Any value outside 1 to 4 leaves the
        // info null, so no row changes.
        switch (type) {
            case TYPE.TYPE1:
                identityBusinessTypeInfo = mBusinessInfo.getLocalBusinessType();
                break;
            case TYPE.TYPE2:
                identityBusinessTypeInfo = mBusinessInfo.getProvinceBusinessType();
                break;
            case TYPE.TYPE3:
                identityBusinessTypeInfo = mBusinessInfo.getOuterProvinceBusinessType();
                break;
            case TYPE.TYPE4:
                identityBusinessTypeInfo = mBusinessInfo.getBusinessType();
                break;
        }

        if (identityBusinessTypeInfo != null) {
            if (identityBusinessTypeInfo.getGaBusinessType() != null) {
                mFrameLayoutGa.setVisibility(View.VISIBLE);
            }else {
                mFrameLayoutGa.setVisibility(View.GONE);
                mCheckBoxGa.setChecked(false);
            }

            if (identityBusinessTypeInfo.getHzBusinessType() != null) {
                mFrameLayoutHz.setVisibility(View.VISIBLE);
            }else{
                mFrameLayoutHz.setVisibility(View.GONE);
                mCheckBoxHz.setChecked(false);
            }

            if(identityBusinessTypeInfo.getTwBusinessType() !=null){
                mFrameLayoutTw.setVisibility(View.VISIBLE);
            }else {
                mFrameLayoutTw.setVisibility(View.GONE);
                mCheckBoxtw.setChecked(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CODE_CITY_SELECT) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK, data is used without a null check. The new name and code replace
                // city and citycode, and load fetches for the new code.
                mDistrict = (District) data.getParcelableExtra("RES_SELECT_CITY");
                mTextViewCity.setText(mDistrict.getName());
                city = mDistrict.getName();
                citycode = mDistrict.getCode();
                load();
            }
        } else if (requestCode == REQ_CODE_HUJI_SELECT) {
            if (resultCode == Activity.RESULT_OK) {
                // The label picks the type; for example "省外户籍居民" gives TYPE3. A label that matches
                // none of the four keeps the previous type. load then fetches again for the same
                // citycode, and its updateView applies the new type.
                mIdentity = (Identity) data.getSerializableExtra("RES_SELECT_HUJI");
                hj = mIdentity.getName();
                hjcode = mIdentity.getCode();
                mTextViewHj.setText(hj);

                if(hj.equals("本地户籍居民")){
                    mCurrentType = TYPE.TYPE1;
                }else if(hj.equals("省内非本地户籍居民")){
                    mCurrentType = TYPE.TYPE2;
                }else if(hj.equals("省外户籍居民")){
                    mCurrentType = TYPE.TYPE3;
                }else if(hj.equals("商务备案人员")){
                    mCurrentType = TYPE.TYPE4;
                }
                load();
            }
        } else if (requestCode == REQ_CODE_CRED_SELECT) {
            // handled nowhere, and not passed to super
        } else if(requestCode==REQ_CODE_APPLYAPPOINT){
            if (resultCode == Activity.RESULT_OK) {
                // Passes the fill screen's result data to the host activity and closes it.
                getActivity().setResult(Activity.RESULT_OK,data);
                getActivity().finish();
            }
        }else {
            // Any other request code is passed to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setIChangeFragment(IChangeFragment IChange) {
        mIChangeFragment = IChange;
    }

}
