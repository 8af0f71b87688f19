/*
 * Screen for choosing a credential type, built around a Switch and four mutually exclusive
 * CheckBoxes for the normal credentials. onCreate reads the DistrictBusinessInfo passed under
 * EXT_DISTRICTBUSINESSINFO, then wires the views in initView1. Checking a box first clears the
 * other three through swChange, then turns the Switch on and shows the containers for that box.
 * Unchecking a box hides containers and turns the Switch off, and the Switch itself reacts only to
 * being turned off, by hiding both containers. Because setChecked fires these listeners, one tap
 * can set off a chain of nested callbacks.
 */
package com.xf.sccrj.ms.sdk.module.apm;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.base.BaseActivity;
import com.xf.sccrj.ms.sdk.entity.DistrictBusinessInfo;

public class SelectCredActivity extends BaseActivity {

    private static final String TAG = "SelectCredActivity";

    /**
     * Extra key read in onCreate for the DistrictBusinessInfo parcel.
     */
    public static final String EXT_DISTRICTBUSINESSINFO = "EXT_DISTRICTBUSINESSINFO";

    /**
     * 返回
     */
    private FrameLayout mImageViewBack;

    /**
     * 标题
     */
    private TextView mTextViewTitle;
    /**
     * 第1-1个容器
     */
    private LinearLayout mLinearLayoutTp1;
    /**
     * 第1-2个容器
     */
    private LinearLayout mLinearLayoutTp2;
    /**
     * 一般凭证开关
     */
    private Switch mSwitchNormal;
    /**
     * 一般凭证-营业执照
     */
    private CheckBox mCheckBoxNormal1;
    /**
     * 一般凭证-统一代码证
     */
    private CheckBox mCheckBoxNormal2;
    /**
     * 一般凭证-税务登记证
     */
    private CheckBox mCheckBoxNormal3;
    /**
     * 一般凭证-国税地税登记证
     */
    private CheckBox mCheckBoxNormal4;

    /**
     * 业务信息
     */
    private DistrictBusinessInfo mBusinessInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        setContentView(R.layout.xf_activity_select_cred);
        // getParcelableExtra yields null when the extra is absent, leaving mBusinessInfo null.
        mBusinessInfo = getIntent().getParcelableExtra(EXT_DISTRICTBUSINESSINFO);
        initView1();
        initView2();
        initView3();
    }

    /**
     * 标题 一般凭证
     */
    private void initView1() {
        mImageViewBack = (FrameLayout) findViewById(R.id.xf_title_bar_ico1);
        mTextViewTitle = (TextView) findViewById(R.id.xf_title_bar_txt);
        mTextViewTitle.setText(R.string.xf_apm_credtype);
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mLinearLayoutTp1 = (LinearLayout) findViewById(R.id.xf_select_ll_normal_t1);
        mLinearLayoutTp2 = (LinearLayout) findViewById(R.id.xf_select_ll_normal_t2);
        mSwitchNormal = (Switch) findViewById(R.id.xf_select_st_normal);
        mCheckBoxNormal1 = (CheckBox) findViewById(R.id.xf_select_cb_normal_1);
        mCheckBoxNormal2 = (CheckBox) findViewById(R.id.xf_select_cb_normal_2);
        mCheckBoxNormal3 = (CheckBox) findViewById(R.id.xf_select_cb_normal_3);
        mCheckBoxNormal4 = (CheckBox) findViewById(R.id.xf_select_cb_normal_4);
        /**
         * 一般凭证开关状态
         * 状态为关闭时，所有项都不显示
         */
        mSwitchNormal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the Switch on does nothing here; the containers become visible only when
                // a checkbox is checked. Turning it off, whether by the user or by a checkbox
                // being cleared, hides both containers.
                if(!isChecked){
                    /** 关闭时，所有都不显示  */
                    mLinearLayoutTp1.setVisibility(View.GONE);
                    mLinearLayoutTp2.setVisibility(View.GONE);
                }
            }
        });
        /**
         * 营业执照
         */
        mCheckBoxNormal1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    // swChange must run before the Switch and visibility are set. Clearing another
                    // checked box fires that box's else branch, which hides containers and turns
                    // the Switch off, and the lines below then overwrite those effects. For
                    // example, with box 3 checked, checking box 1 clears box 3, which hides both
                    // containers and turns the Switch off; box 1 then turns the Switch back on and
                    // shows only the second container.
                    swChange(1);
                    mSwitchNormal.setChecked(true);
                    // Boxes 1 and 2 show only the second container, while boxes 3 and 4 show both.
                    mLinearLayoutTp1.setVisibility(View.GONE);
                    mLinearLayoutTp2.setVisibility(View.VISIBLE);
                }else{
                    // This branch also runs when swChange clears this box in favour of another.
                    // Turning the Switch off then fires its listener, which hides both containers
                    // again.
                    mLinearLayoutTp2.setVisibility(View.GONE);
                    mSwitchNormal.setChecked(false);
                }
            }
        });
        /**
         * 统一社会信用代码证
         */
        mCheckBoxNormal2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    swChange(2);
                    mSwitchNormal.setChecked(true);
                    mLinearLayoutTp1.setVisibility(View.GONE);
                    mLinearLayoutTp2.setVisibility(View.VISIBLE);
                }else{
                    mLinearLayoutTp2.setVisibility(View.GONE);
                    mSwitchNormal.setChecked(false);
                }
            }
        });
        /**
         * 税务登记证
         */
        mCheckBoxNormal3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    swChange(3);
                    mSwitchNormal.setChecked(true);
                    mLinearLayoutTp1.setVisibility(View.VISIBLE);
                    mLinearLayoutTp2.setVisibility(View.VISIBLE);
                }else{
                    // Boxes 3 and 4 hide both containers directly on uncheck, since they were both
                    // shown when the box was checked.
                    mLinearLayoutTp1.setVisibility(View.GONE);
                    mLinearLayoutTp2.setVisibility(View.GONE);
                    mSwitchNormal.setChecked(false);
                }
            }
        });
        /**
         * 国税地税登记证
         */
        mCheckBoxNormal4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    swChange(4);
                    mSwitchNormal.setChecked(true);
                    mLinearLayoutTp1.setVisibility(View.VISIBLE);
                    mLinearLayoutTp2.setVisibility(View.VISIBLE);
                }else{
                    mLinearLayoutTp1.setVisibility(View.GONE);
                    mLinearLayoutTp2.setVisibility(View.GONE);
                    mSwitchNormal.setChecked(false);
                }
            }
        });

    }

    /**
     * 多选判断
     * @param i
     */
    private void swChange(int i){
        /**
         * 当勾选营业执照时
         * 取消其他三项的勾选状态
         */
        if(i == 1){
            // setChecked(false) on a box that is already unchecked fires no listener, so only the
            // box that was checked, if any, runs its uncheck branch.
            mCheckBoxNormal2.setChecked(false);
            mCheckBoxNormal3.setChecked(false);
            mCheckBoxNormal4.setChecked(false);
        }else if(i == 2){
            mCheckBoxNormal1.setChecked(false);
            mCheckBoxNormal3.setChecked(false);
            mCheckBoxNormal4.setChecked(false);
        }else if(i == 3){
            mCheckBoxNormal2.setChecked(false);
            mCheckBoxNormal1.setChecked(false);
            mCheckBoxNormal4.setChecked(false);
        }else{
            // The else branch handles every value other than 1, 2 and 3, so it serves box 4 and
            // clears boxes 1 to 3.
            mCheckBoxNormal2.setChecked(false);
            mCheckBoxNormal3.setChecked(false);
            mCheckBoxNormal1.setChecked(false);
        }
    }

    /**
     * 特殊凭证
     */
    private void initView2() {

    }

    /**
     * 扩展凭证
     */
    private void initView3() {

    }
}
