/*
 * Drives the SDK's appointment booking through its activities from the control screen. Sdk helpers
 * click views, take the activity a screen started, pick list rows by text and go back, while
 * Env.waitUntil gives asynchronous work time to finish. The first test fills in every screen,
 * submits, unwinds the stack, and checks that the control screen starts the result screen with a
 * code of "YY" followed by twelve digits. The second test checks the check screen's toasts for a
 * rejected ID number and an over-long surname. Private helpers choose rows in ListSelectActivity
 * and SelectDialog and set text fields.
 */
package com.xf.sccrj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xf.sccrj.ms.sdk.R;
import com.xf.sccrj.ms.sdk.module.ControlActivity;
import com.xf.sccrj.ms.sdk.module.apm.AppointmentActivity;
import com.xf.sccrj.ms.sdk.module.apm.AppointmentApplyActivity;
import com.xf.sccrj.ms.sdk.module.apm.AppointmentCheckActivity;
import com.xf.sccrj.ms.sdk.module.apm.AppointmentConfirmActivity;
import com.xf.sccrj.ms.sdk.module.apm.AppointmentFillActivity;
import com.xf.sccrj.ms.sdk.module.apm.AppointmentResultActivity;
import com.xf.sccrj.ms.sdk.module.apm.HuJiSelectActivity;
import com.xf.sccrj.ms.sdk.module.common.CitySelectActivity;
import com.xf.sccrj.ms.sdk.module.common.ListSelectActivity;
import com.xf.sccrj.ms.sdk.widget.ItemDetailsEditTextView;
import com.xf.sccrj.ms.sdk.widget.ItemDetailsTextView;
import com.xf.sccrj.ms.sdk.widget.SelectDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

    /**
     * The ID number the booking accepts. The second test shows that a number differing only in its
     * last character is refused.
     */
    private static final String ID = "11010519491231002X";

    @Test
    public void bookingGoesThroughEveryScreenToTheStoredSubmissionAndItsResult() {
        ControlActivity control = Sdk.control("com.xf.scms.sdk.control");
        Sdk.click(control, R.id.xf_control_btn_appointment);
        AppointmentActivity apm = Sdk.next(control, AppointmentActivity.class);
        // Advances the main looper so the dialog the appointment screen shows is up before its
        // positive button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("功能在开发中...", Sdk.toast());
        Sdk.click(apm, R.id.xf_apmlicense_btn_license);

        Sdk.click(apm, R.id.xf_apmform_city);
        CitySelectActivity city = Sdk.next(apm, CitySelectActivity.class);
        // City and household type are each picked on their own screen, and back returns the choice
        // to the form.
        Sdk.pick(city, R.id.xf_huji_list, "眉山市");
        Sdk.back(apm, city);
        Sdk.click(apm, R.id.xf_apmform_hj);
        HuJiSelectActivity huji = Sdk.next(apm, HuJiSelectActivity.class);
        Sdk.pick(huji, R.id.xf_huji_list, "省内非本地户籍居民");
        Sdk.back(apm, huji);
        // The form hides this section only after the household choice has been applied.
        Env.waitUntil(() -> apm.findViewById(R.id.xf_apmform_select_tw).getVisibility() == View.GONE);
        assertEquals("眉山市", text(apm, R.id.xf_apmform_tv_city));
        ((CheckBox) apm.findViewById(R.id.xf_apmform_select_hz_check)).setChecked(true);
        Sdk.click(apm, R.id.xf_apmform_next);

        AppointmentFillActivity fill = Sdk.next(apm, AppointmentFillActivity.class);
        // The fill screen loads its address asynchronously, so the test waits for it before
        // picking.
        Env.waitUntil(() -> "眉山市公安局出入境接待大厅".equals(content(fill, R.id.xf_apmfill_address)));
        Sdk.click(fill, R.id.xf_apmfill_date);
        // Row 0 of the date picker, then row 1 of the time picker, which is the 10:00-11:00 slot.
        choose(fill, 0);
        Sdk.click(fill, R.id.xf_apmfill_time);
        choose(fill, 1);
        assertEquals("10:00-11:00", content(fill, R.id.xf_apmfill_time));
        Sdk.click(fill, R.id.xf_apmfill_next);

        AppointmentCheckActivity check = Sdk.next(fill, AppointmentCheckActivity.class);
        input(check, R.id.xf_apmcheck_cardnum, ID);
        // A two-character surname and a one-character given name, which the apply screen turns
        // into upper-case romanized names.
        input(check, R.id.xf_apmcheck_chinese_name1, "欧阳");
        input(check, R.id.xf_apmcheck_chinese_name2, "三");
        Sdk.click(check, R.id.xf_apmcheck_next);

        AppointmentApplyActivity apply = Sdk.next(check, AppointmentApplyActivity.class);
        assertEquals("OU YANG ", content(apply, R.id.xf_appoint_apply_firstname));
        Sdk.click(apply, R.id.xf_appoint_apply_sex);
        selectInDialog(0);
        Sdk.click(apply, R.id.xf_appoint_apply_nation);
        choose(apply, 0);
        // Typing the area brings up a selection dialog, and its first row gives the district shown
        // on the confirm screen.
        input(apply, R.id.xf_appoint_apply_area, "东坡");
        selectInDialog(0);
        input(apply, R.id.xf_appoint_apply_phone, "13900001111");
        input(apply, R.id.xf_appoint_apply_urgent, "李四");
        input(apply, R.id.xf_appoint_apply_urgentphone, "13900003333");
        Sdk.click(apply, R.id.xf_appoint_apply_next);

        AppointmentConfirmActivity confirm = Sdk.next(apply, AppointmentConfirmActivity.class);
        LinearLayout base = confirm.findViewById(R.id.xf_appoint_confirm_base);
        // The confirm screen's base rows are read by position: 1 holds the surname, 2 the given
        // name and 8 the area.
        assertEquals("OU YANG ", ((ItemDetailsTextView) base.getChildAt(1)).getContentText());
        assertEquals("SAN ", ((ItemDetailsTextView) base.getChildAt(2)).getContentText());
        assertEquals("东坡区", ((ItemDetailsTextView) base.getChildAt(8)).getContentText());
        assertEquals(1, ((LinearLayout) confirm.findViewById(R.id.xf_appoint_confirm_business)).getChildCount());
        Sdk.click(confirm, R.id.xf_appoint_confirm_submit);
        // Closes each screen in reverse order of opening, each paired with the screen below it, so
        // results flow back down to the control screen.
        Sdk.back(apply, confirm);
        Sdk.back(check, apply);
        Sdk.back(fill, check);
        Sdk.back(apm, fill);
        Sdk.back(control, apm);

        // Reads the intent the control screen started for the result screen.
        Intent result = Sdk.started(control, AppointmentResultActivity.class);
        String code = result.getStringExtra(AppointmentResultActivity.EXT_APPOINT_CODE);
        // The code itself is the failure message, so a mismatch shows what came back.
        assertTrue(code, code.matches("YY\\d{12}"));
        // The result screen must build from that intent without failing.
        Robolectric.buildActivity(AppointmentResultActivity.class, result).setup();
    }

    @Test
    public void checkScreenRefusesAWrongIdNumberAndSurname() {
        // Only the control setup is needed before the check screen is built on its own.
        Sdk.control("com.xf.scms.sdk.control");
        AppointmentCheckActivity check = Robolectric.buildActivity(AppointmentCheckActivity.class).setup().get();
        // Each row holds the ID number, the surname, and the toast it must raise.
        String[][] cases = {
                {"110105194912310021", "张", "请填写正确的身份号码"},
                {ID, "欧阳修", "中文姓长度不正确"}};
        // One screen serves every case. Each round overwrites all three fields before pressing
        // next.
        for (String[] c : cases) {
            input(check, R.id.xf_apmcheck_cardnum, c[0]);
            input(check, R.id.xf_apmcheck_chinese_name1, c[1]);
            input(check, R.id.xf_apmcheck_chinese_name2, "三");
            Sdk.click(check, R.id.xf_apmcheck_next);
            assertEquals(c[2], Sdk.toast());
        }
    }

    /** The picker the screen started last: takes its row `index`. */
    private static void choose(android.app.Activity from, int index) {
        // Takes the ListSelectActivity the screen started last, clicks row `index` (as both
        // position and id), and returns to the screen.
        ListSelectActivity list = Sdk.next(from, ListSelectActivity.class);
        android.widget.ListView view = list.findViewById(R.id.xf_huji_list);
        view.performItemClick(view.getAdapter().getView(index, null, view), index, index);
        Sdk.back(from, list);
    }

    private static void selectInDialog(int index) {
        // Waits until a SelectDialog is the latest dialog and is showing, then clicks the child
        // row at `index`.
        Env.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SelectDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout rows = dialog.findViewById(R.id.dialog_choice_linear_lv);
        rows.getChildAt(index).performClick();
        Env.waitUntil(() -> true);
    }

    private static void input(android.app.Activity activity, int id, String text) {
        ((ItemDetailsEditTextView) activity.findViewById(id)).setInputText(text);
        Env.waitUntil(() -> true);
    }

    private static String content(android.app.Activity activity, int id) {
        return ((ItemDetailsTextView) activity.findViewById(id)).getContentText();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
