/*
 * Follows one form from sign-in to My business. Opening the tile while signed out starts the login
 * screen, which is filled using the captcha from UserRoutes. The reopened form's eight rows are
 * then filled through their own input, choice, tree and file screens, and the form is sent. input
 * and pick each tap a row, work the screen that opens and confirm it; text reads a TextView by id,
 * or gives null.
 */
package com.calbedor.wsga.activity.handle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.user.LoginActivity;
import com.calbedor.wsga.activity.user.MyBusinessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.UserRoutes;

import static com.calbedor.wsga.activity.handle.Steps.row;
import static testsupport.Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The online form: signed out it asks for login; signed in, its rows are filled through their screens, sent and listed under My business. */
@RunWith(RobolectricTestRunner.class)
public class OnlineFormTest {

    @Test
    public void fillSubmitAndFindUnderMyBusiness() throws IOException {
        Steps.openTile("户籍办理", HandleListActivity.class);
        LoginActivity login = Steps.next(LoginActivity.class);
        assertEquals("提交内容需要先登录", ShadowToast.getTextOfLatestToast());
        // The captcha image is set after the screen opens, so the test waits for it before typing.
        waitFor(() -> ((ImageView) login.findViewById(R.id.iv_verify)).getDrawable() != null);
        type(login, R.id.et_user, "lisi2020");
        type(login, R.id.et_password, "Ls123456");
        type(login, R.id.et_login_img_code, UserRoutes.captcha());
        login.findViewById(R.id.btn_sign_in_button).performClick();
        // A successful sign-in finishes the login screen.
        waitFor(login::isFinishing);

        // Signed in, the same tile now opens the form itself.
        HandleListActivity form = Steps.openTile("户籍办理", HandleListActivity.class);
        RecyclerView rows = form.findViewById(R.id.handle_list);
        waitFor(() -> Steps.count(rows) == 8);
        // Sending before any row is filled is refused with a toast.
        Steps.press(form, "提交");
        assertEquals("必填内容必须填写", ShadowToast.getTextOfLatestToast());

        input(rows, 0, "李四");
        input(rows, 1, "510105199002023456");
        input(rows, 2, "13900139000");
        pick(rows, 3, HandleSelectActivity.class, "亲属关系证明");
        // Row 4 takes more than one option, and the row shows them joined by a comma with no
        // space.
        pick(rows, 4, HandleSelectActivity.class, "户口簿", "居民身份证");
        pick(rows, 5, HandleTreeViewActivity.class, "出入境管理处");
        assertEquals("户口簿,居民身份证", text(row(rows, 4), R.id.tv_handle_text));

        // A small file in the cache directory is used as the picked attachment.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // as on a device, the public Pictures folder (where a camera shot would go) lies under the external storage root
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        row(rows, 7).performClick();
        // Row 7 opens a picker for a result, and the test returns the file's Uri as that result.
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The row's text changes only once the upload has finished.
        waitFor(() -> "附件已经上传成功".equals(text(row(rows, 7), R.id.tv_handle_text)));

        Steps.press(form, "提交");
        waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The lambda returns the My business entry only once the main screen shows the signed-in
        // name, and null until then.
        MyBusinessActivity business = Steps.fromMain(R.id.fourths,
                main -> "李四".equals(text(main.getWindow().getDecorView(), R.id.tv_user_names)) ? main.findViewById(R.id.ll_user_works) : null,
                MyBusinessActivity.class);
        RecyclerView list = business.findViewById(R.id.rv_my_business);
        // The list holds one entry, the form just sent.
        waitFor(() -> Steps.count(list) == 1);
        assertEquals("户籍证明申请", text(row(list, 0), R.id.tv_business_title));
    }

    /** A text row: its input screen takes the value and hands it back. */
    private static void input(RecyclerView rows, int position, String value) {
        row(rows, position).performClick();
        HandleInputActivity input = Steps.next(HandleInputActivity.class);
        type(input, R.id.et_input_text, value);
        Steps.press(input, "确定");
        assertTrue(input.isFinishing());
        // The form row shows the value once the input screen's result reaches it.
        waitFor(() -> value.equals(text(row(rows, position), R.id.tv_handle_text)));
    }

    /** A choice or tree row: its screen, the options shown with those texts tapped, confirmed. */
    private static void pick(RecyclerView rows, int position, Class<? extends Activity> screen, String... options) {
        row(rows, position).performClick();
        Activity choice = Steps.next(screen);
        for (String option : options) {
            // Each option is awaited before it is tapped, because the choice screen may fill its
            // list later.
            waitFor(() -> Steps.find(choice.getWindow().getDecorView(), option) != null);
            Steps.press(choice, option);
        }
        Steps.press(choice, "确定");
        assertTrue(choice.isFinishing());
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(android.view.View view, int id) {
        TextView text = view.findViewById(id);
        // Gives null when the view holds no view with that id.
        return text == null ? null : text.getText().toString();
    }
}
