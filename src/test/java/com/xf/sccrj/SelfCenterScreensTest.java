/*
 * Starts self-centre screens directly once Sdk.control has logged in. Change-phone is driven with
 * a wrong code and then the code the stub server recorded. A default delivery address is saved
 * through the area picker and read back in a fresh screen. The deliveries list is paged by
 * scrolling, and the credential checkboxes must stay exclusive. Each test enters the SDK afresh,
 * and Sdk.control closes the control centre from the previous test.
 */
package com.xf.sccrj;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.config.AppConfigSp;
import com.xf.sccrj.ms.sdk.module.apm.AreaSelectActivity;
import com.xf.sccrj.ms.sdk.module.apm.SelectCredActivity;
import com.xf.sccrj.ms.sdk.module.selfcenter.SelfCenterChangePhoneActivity;
import com.xf.sccrj.ms.sdk.module.selfcenter.SelfCenterDefaultExpressActivity;
import com.xf.sccrj.ms.sdk.module.selfcenter.SelfCenterMyExpressActivity;
import com.xf.sccrj.ms.sdk.widget.ItemDetailsEditTextView;
import com.xf.sccrj.ms.sdk.widget.ItemDetailsTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppointRoutes;
import testsupport.Env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Self-centre screens nothing in the code starts: started directly once the SDK is entered. */
@RunWith(RobolectricTestRunner.class)
public class SelfCenterScreensTest {

    @Test
    public void changePhoneSendsACodeAndChangesTheNumberWithIt() {
        // Entering the SDK first logs the user in, and these screens rely on that session.
        Sdk.control("com.xf.scms.sdk.control");
        SelfCenterChangePhoneActivity screen = Robolectric.buildActivity(SelfCenterChangePhoneActivity.class).setup().get();
        edit(screen, R.id.xf_self_cp_oldphone, Sdk.USER_PHONE);
        edit(screen, R.id.xf_self_cp_newphone, "13900002222");
        Sdk.click(screen, R.id.xf_self_cp_sendcode);
        // The toast says the verification code was sent.
        assertEquals("发送验证码成功", Sdk.toast());
        // This is a code sure to be wrong: "000001" when the sent code is "000000", and "000000"
        // otherwise.
        edit(screen, R.id.xf_self_cp_code, "000000".equals(code()) ? "000001" : "000000");
        Sdk.click(screen, R.id.xf_self_cp_submit);
        // The toast says the code is wrong, and the screen must stay open.
        assertEquals("验证码错误", Sdk.toast());
        edit(screen, R.id.xf_self_cp_code, code());
        Sdk.click(screen, R.id.xf_self_cp_submit);
        // With the recorded code the number is updated, and the screen then finishes.
        assertEquals("更新手机号码成功", Sdk.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void defaultDeliveryAddressIsSavedAndReadBack() {
        Sdk.control("com.xf.scms.sdk.control");
        SelfCenterDefaultExpressActivity screen = Robolectric.buildActivity(SelfCenterDefaultExpressActivity.class).setup().get();
        ((ItemDetailsEditTextView) screen.findViewById(R.id.xf_self_df_exp_username)).setInputText("王五");
        ((ItemDetailsEditTextView) screen.findViewById(R.id.xf_self_df_exp_phone)).setInputText("13900004444");
        ((ItemDetailsEditTextView) screen.findViewById(R.id.xf_self_df_exp_address)).setInputText("东坡大道1号");
        Sdk.click(screen, R.id.xf_self_df_exp_area);
        AreaSelectActivity area = Sdk.next(screen, AreaSelectActivity.class);
        // The area picker lists cities first and then their districts, so two picks are made in
        // turn on the same list.
        Sdk.pick(area, R.id.xf_huji_list, "眉山市");
        Sdk.pick(area, R.id.xf_huji_list, "东坡区");
        // This passes the picker's result to the address screen, which fills in its area row.
        Sdk.back(screen, area);
        Sdk.click(screen, R.id.xf_self_df_exp_save);
        // The toast says the address was saved.
        assertEquals("保存成功", Sdk.toast());

        // A fresh screen must load the saved address rather than reuse the first screen's fields.
        SelfCenterDefaultExpressActivity again = Robolectric.buildActivity(SelfCenterDefaultExpressActivity.class).setup().get();
        ItemDetailsTextView areaRow = again.findViewById(R.id.xf_self_df_exp_area);
        // The area row is filled in later, and shows the city and district joined as one text.
        Env.waitUntil(() -> "眉山市东坡区".equals(areaRow.getContentText()));
        assertEquals("王五", ((ItemDetailsEditTextView) again.findViewById(R.id.xf_self_df_exp_username)).getInputText());
        // The saved default is also kept in AppConfigSp along with the picked district's code.
        assertEquals("511402", AppConfigSp.getInstance().getDefaultDelivery().getDistrictCode());
    }

    @Test
    public void myDeliveriesLoadPageByPage() {
        Sdk.control("com.xf.scms.sdk.control");
        SelfCenterMyExpressActivity screen = Robolectric.buildActivity(SelfCenterMyExpressActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.xf_self_myexpress_rlv);
        // The first page holds 10 rows.
        Env.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        // Scrolling to the last row loads the next page, which adds 3 rows for 13 in all.
        Env.waitUntil(() -> list.getAdapter().getItemCount() == 13);
        // After the second page the refresh spinner must be off and the empty-list tip hidden.
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.xf_self_myexpress_srf)).isRefreshing());
        assertEquals(View.GONE, screen.findViewById(R.id.xf_self_myexpres_tip).getVisibility());
    }

    @Test
    public void selectCredKeepsOneCredentialChecked() {
        Sdk.control("com.xf.scms.sdk.control");
        SelectCredActivity screen = Robolectric.buildActivity(SelectCredActivity.class).setup().get();
        ((CheckBox) screen.findViewById(R.id.xf_select_cb_normal_3)).setChecked(true);
        // Checking item 3 also turns the switch on and shows the t1 group.
        assertTrue(((Switch) screen.findViewById(R.id.xf_select_st_normal)).isChecked());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.xf_select_ll_normal_t1).getVisibility());
        ((CheckBox) screen.findViewById(R.id.xf_select_cb_normal_1)).setChecked(true);
        // Checking item 1 must clear item 3, hide t1 and show t2, so only one credential is ever
        // checked.
        assertFalse(((CheckBox) screen.findViewById(R.id.xf_select_cb_normal_3)).isChecked());
        assertEquals(View.GONE, screen.findViewById(R.id.xf_select_ll_normal_t1).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.xf_select_ll_normal_t2).getVisibility());
    }

    private static String code() {
        // This is the code the stub server recorded for this old and new number pair.
        return AppointRoutes.sentCode(Sdk.USER_PHONE, "13900002222");
    }

    /**
     * The text is set directly, with no key events.
     */
    private static void edit(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
