/*
 * Feeds HandleInputActivity one value per field key and reads the toast it shows. A refused value
 * must leave the screen open. An accepted value finishes the screen and posts an InputEvent on the
 * RxBus.
 */
package com.calbedor.wsga.activity.handle;

import android.content.Intent;
import android.widget.EditText;

import com.calbedor.library.rx.bus.RxBus;
import com.calbedor.wsga.R;
import com.calbedor.wsga.event.InputEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A form's text input: an empty or too long value and one failing its field key's check are refused with their message. */
@RunWith(RobolectricTestRunner.class)
public class HandleInputTest {

    @Test
    public void refusesWhatItsKeyRejects() {
        // one row per rule: the empty value, the length limit, then each key's own check
        String[][] refused = {
                {"text", "11", " ", "输入内容不能为空"},
                {"text", "11", "138001380001", "输入内容过长，最多输入 11 个字符"},
                {"idcard", "18", "51010419800101123", "请输入正确的身份证号码"},
                {"mobilephone", "11", "23800138000", "请输入正确的手机号码"},
                {"number", "10", "12a", "请输入数字"},
                {"url", "50", "not a url", "请输入正确的网址"},
                {"date", "0", "2008-02-30", "请输入正确的日期，例如：2008-08-08"},
                {"email", "50", "li@si", "请输入正确的邮箱地址"},
                {"chinese", "10", "Li Si", "请输入汉字"},
        };
        // The columns are key, length limit, typed value and expected toast; the second row, for
        // example, types 12 digits against a limit of 11.
        for (String[] c : refused) {
            HandleInputActivity input = enter(c[0], Integer.parseInt(c[1]), c[2]);
            // The key is the assertion message, so a failure names its row.
            assertEquals(c[0], c[3], ShadowToast.getTextOfLatestToast());
            assertFalse(input.isFinishing());
        }

        // Subscribing before entering catches the event that confirming posts; unsubscribing
        // afterwards keeps later posts out of the list.
        List<InputEvent> posted = new ArrayList<>();
        Subscription form = RxBus.getDefault().toObserverable(InputEvent.class).subscribe(posted::add);
        // A datetime row accepts a date alone.
        assertTrue(enter("datetime", 0, "2008-08-08").isFinishing());
        form.unsubscribe();
        // The stored value gets a midnight time added, while the shown value keeps the date as
        // typed.
        assertEquals("2008-08-08 00:00:00", posted.get(0).getValue());
        assertEquals("2008-08-08", posted.get(0).getShowValue());
    }

    /** Opens the input as a form row does, types the value and confirms. */
    private static HandleInputActivity enter(String key, int maxUnit, String value) {
        // Each call builds a new activity with an empty starting value, at position 2 and with a
        // fixed title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HandleInputActivity.class)
                .putExtra("handleKey", key).putExtra("title", "字段").putExtra("position", 2)
                .putExtra("maxUnit", maxUnit).putExtra("value", "");
        HandleInputActivity input = Robolectric.buildActivity(HandleInputActivity.class, intent).setup().get();
        ((EditText) input.findViewById(R.id.et_input_text)).setText(value);
        Steps.press(input, "确定");
        return input;
    }
}
