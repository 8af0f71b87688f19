/*
 * Checks the My business screens opened from the Mine tab after signing in: the record list on
 * each tab, a done record's detail rows with the result, and a star rating that is sent and later
 * shown read-only. Lists are read through rows, which binds every adapter position itself, so
 * whole texts can be compared while waitFor polls for the server's answers. openDone is called
 * twice on the same list, and each call builds a new detail screen from the intent started by the
 * click.
 */
package com.calbedor.wsga.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.MainActivity1;
import com.calbedor.wsga.activity.user.LoginActivity;
import com.calbedor.wsga.activity.user.MyBusinessActivity;
import com.calbedor.wsga.activity.user.MyBusinessDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.calbedor.wsga.user.UserApp.*;
import static testsupport.Env.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** My business from the Mine tab: the in-progress and done tabs, a record's detail and result, its star rating. */
@RunWith(RobolectricTestRunner.class)
public class MyBusinessTest {

    /**
     * Assigned by the test through mineTab and torn down in close.
     */
    private ActivityController<MainActivity1> main;

    @After
    public void close() {
        main.pause().stop().destroy();
    }

    /** Each row of a list as its binder shows it, "title|text" (a record: "name|day"), one line a row. */
    @SuppressWarnings("unchecked")
    private static String rows(RecyclerView list) {
        // Creates and binds a holder for every position, so rows that are not yet laid out still
        // count. A row with handle_item_title is a detail row, giving its title and trimmed text;
        // any other row is a record, giving its title and only the first 10 characters of its
        // time. That time text must therefore be at least 10 characters long, or substring throws.
        StringBuilder rows = new StringBuilder();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // These holders are made outside the RecyclerView's own recycling and are used only to
            // read text. The views on screen are left alone.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            TextView title = row.findViewById(R.id.handle_item_title);
            rows.append(title != null ? title.getText() + "|" + ((TextView) row.findViewById(R.id.tv_handle_text)).getText().toString().trim()
                    : ((TextView) row.findViewById(R.id.tv_business_title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_business_time)).getText().toString().substring(0, 10)).append('\n');
        }
        return rows.toString();
    }

    private MyBusinessDetailActivity openDone(RecyclerView list) {
        // Waits for the one done record both in the adapter and as a laid-out child, because the
        // click below needs a real child view. It then waits until the detail rows include the
        // result row.
        waitFor(() -> rows(list).equals("户籍证明申请|2024-05-01\n") && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        MyBusinessDetailActivity detail = next(MyBusinessDetailActivity.class).get();
        waitFor(() -> rows(detail.findViewById(R.id.rv_business_detail)).contains("处理结果"));
        return detail;
    }

    @Test
    public void tabsListTheRecords_detailShowsResult_ratingIsSavedAndShownAgain() {
        main = mineTab();
        main.get().findViewById(R.id.ll_user_logins).performClick();
        signIn(next(LoginActivity.class).get(), "zhangsan", "Zs123456");
        waitFor(() -> text(main.get(), R.id.tv_user_names).equals("张三"));
        main.get().findViewById(R.id.ll_user_works).performClick();
        MyBusinessActivity business = next(MyBusinessActivity.class).get();
        assertEquals("我的业务", text(business, R.id.txt_title));
        RecyclerView list = business.findViewById(R.id.rv_my_business);
        // The in-progress tab lists one record. The yes radio button then switches to the done
        // tab, whose single record openDone waits for.
        waitFor(() -> rows(list).equals("户籍证明申请|2024-06-01\n"));
        ((RadioButton) business.findViewById(R.id.rb_business_yes)).performClick();

        MyBusinessDetailActivity first = openDone(list);
        // The detail lists six rows in order: applicant, phone, certificate type, department,
        // reason and result, each as "title|text".
        assertEquals("申请人|张三\n联系电话|13800138000\n证明类型|亲属关系证明\n受理部门|青羊分局户政科\n申请事由|办理继承公证\n"
                + "处理结果|已办结，请携带身份证到青羊分局户政科领取证明。\n", rows(first.findViewById(R.id.rv_business_detail)));
        RatingBar stars = first.findViewById(R.id.rating_bar);
        // The prompt text shows the record has no rating yet. Setting 4 stars sends it, and after
        // the success toast the bar is disabled, so it cannot be rated again.
        waitFor(() -> text(first, R.id.rating_bar_text).equals("点击评价"));
        stars.setRating(4);
        waitFor(() -> "评价成功".equals(toast()));
        assertFalse(stars.isEnabled());

        // Opening the same record again must read the saved rating back: 4 stars, the label for
        // that score, and the bar visible but still disabled.
        MyBusinessDetailActivity shown = openDone(list);
        RatingBar again = shown.findViewById(R.id.rating_bar);
        waitFor(() -> text(shown, R.id.rating_bar_text).equals("优秀"));
        assertEquals(4f, again.getRating(), 0f);
        assertFalse(again.isEnabled());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_rating_bar).getVisibility());
    }
}
