/*
 * Drives the traffic query screen against the stub server: it waits for the car-type spinner and
 * the captcha image, then submits a plate search, first with a wrong captcha and then with the
 * code the stub issued. It checks the violations screen, then switches to the score mode and
 * checks the licence score text. The helper fill waits for the stub's captcha before typing into
 * the three fields and tapping the search button.
 */
package com.calbedor.wsga.activity.handle;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calbedor.wsga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BusinessRoutes;

import static testsupport.Env.waitFor;
import static org.junit.Assert.assertEquals;

/** Traffic query: car types, captcha, violations by plate, score by licence; a wrong captcha is refused and reloaded. */
@RunWith(RobolectricTestRunner.class)
public class QueryTrafficTest {

    @Test
    public void violationsByPlateAndScoreByLicence() {
        QueryTrafficActivity query = Steps.openTile("交通违法", QueryTrafficActivity.class);
        Spinner types = query.findViewById(R.id.spinner_traffic);
        // The four car types and the captcha image both arrive asynchronously, so the test waits
        // for both before it reads the default selection.
        waitFor(() -> types.getCount() == 4 && ((ImageView) query.findViewById(R.id.iv_verify_traffic)).getDrawable() != null);
        assertEquals("小型汽车", types.getSelectedItem());

        fill(query, "A12345", "654321", "wrong");
        waitFor(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // A null code makes fill type the code the stub currently holds for "car", so this search
        // gets through to the violations screen.
        fill(query, "A12345", "654321", null);
        TrafficDetailActivity violations = Steps.next(TrafficDetailActivity.class);
        assertEquals("违章查询", ((TextView) violations.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(2, Steps.count((RecyclerView) violations.findViewById(R.id.rv_traffic)));

        // After this click, the same two fields are filled with an ID number and a licence number
        // for the score search.
        query.findViewById(R.id.radio_score).performClick();
        fill(query, "510104199001011234", "510100123456", null);
        TrafficDetailActivity score = Steps.next(TrafficDetailActivity.class);
        assertEquals("本记分周期（2024-01-05至2025-01-04）累计记分：3分",
                ((TextView) score.findViewById(R.id.tv_traffic_score)).getText().toString());
    }

    /** Fills the form (the captcha as shown, when code is null) and searches. */
    private static void fill(QueryTrafficActivity query, String first, String second, String code) {
        // Waits until the stub has issued a captcha, so the code field never gets a null code from
        // the stub.
        waitFor(() -> BusinessRoutes.code("car") != null);
        ((EditText) query.findViewById(R.id.et_traffic_1)).setText(first);
        ((EditText) query.findViewById(R.id.et_traffic_2)).setText(second);
        ((EditText) query.findViewById(R.id.et_traffic_code)).setText(code != null ? code : BusinessRoutes.code("car"));
        Steps.find(query.getWindow().getDecorView(), "查询").performClick();
    }
}
