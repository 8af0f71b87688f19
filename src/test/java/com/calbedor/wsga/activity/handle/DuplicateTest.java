/*
 * Runs one duplicate-name screen through three searches. The first uses an empty name. The second
 * uses a common name, whose area counts and area detail are checked. The third uses a unique name.
 */
package com.calbedor.wsga.activity.handle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.wsga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.calbedor.wsga.activity.handle.Steps.count;
import static testsupport.Env.waitFor;
import static org.junit.Assert.assertEquals;

/** Duplicate-name query: counts by area, one area's detail, the empty and the unique name. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateTest {

    @Test
    public void countsByAreaAndOpensAnAreasDetail() {
        DuplicateActivity query = Steps.openTile("重名查询", DuplicateActivity.class);
        query.findViewById(R.id.btn_search).performClick();
        // An empty name is refused with a toast.
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());

        ((EditText) query.findViewById(R.id.et_name)).setText("张伟");
        query.findViewById(R.id.btn_search).performClick();
        TextView total = query.findViewById(R.id.tv_num);
        // The total appears only after the reply, so the test waits for it before reading the area
        // list.
        waitFor(() -> total.getText().toString().equals("44"));
        RecyclerView areas = query.findViewById(R.id.duplicate_list);
        assertEquals(3, count(areas));
        assertEquals("成都市", ((TextView) Steps.row(areas, 0).findViewById(R.id.tv_name)).getText().toString());

        Steps.row(areas, 0).performClick();
        DuplicateDetailActivity detail = Steps.next(DuplicateDetailActivity.class);
        // The detail title joins the area name, two spaces and that area's count: 32 of the 44.
        assertEquals("成都市  32", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        RecyclerView people = detail.findViewById(R.id.duplicate_list_detail);
        assertEquals("武侯区", ((TextView) Steps.row(people, 1).findViewById(R.id.tv_name)).getText().toString());

        ((EditText) query.findViewById(R.id.et_name)).setText("独一无二");
        // The same query screen, still behind the detail, is searched again with a unique name.
        query.findViewById(R.id.btn_search).performClick();
        waitFor(() -> "您的名字是独一无二的".equals(ShadowToast.getTextOfLatestToast()));
        // A unique name shows the background image.
        assertEquals(View.VISIBLE, query.findViewById(R.id.iv_bg).getVisibility());
    }
}
