/*
 * Checks the interact tab's tiles and the pages some of them open. The first test reaches the tab
 * through the home grid and taps every tile in the four groups. For each tile title it records the
 * started screen's short class name, the action and data when the intent has no component, or the
 * latest toast when nothing started. The second test checks a plain page address, and checks that
 * a tile opened with login values stored carries the ID number and name encrypted in its query.
 * The third test checks that the mini-program tile reaches the WeChat SDK request.
 */
package com.calbedor.wsga.news;

import testsupport.Env;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calbedor.library.util.SpUtil;
import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.MainActivity1;
import com.calbedor.wsga.activity.news.WebViewNormalActivity;
import com.calbedor.wsga.fragment.InteractFragment;
import com.calbedor.wsga.util.DES;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the interact tab's service groups, each tile opening what its channel type names. */
@RunWith(RobolectricTestRunner.class)
public class InteractTabTest {

    @Test
    public void moreOnTheHomeGridOpensTheTab_everyTileOpensWhatItsTypeNames() {
        Rig.main();
        MainActivity1 main = Rig.main();   // the first main screen is closed: its handlers of the tile's event must be gone
        RecyclerView grid = Rig.row(main.findViewById(R.id.recyclerView), 1).findViewById(R.id.prv_news_channel);
        // Position 7 of the home grid is the cell that switches to the third tab.
        Rig.row(grid, 7).performClick();
        InteractFragment interact = InteractFragment.LazySingleton.Companion.getInstance();
        Env.waitFor(() -> ((RadioButton) main.findViewById(R.id.thirds)).isChecked() && interact.getView() != null);
        RecyclerView groups = interact.getView().findViewById(R.id.interact_list);
        Env.waitFor(() -> Rig.items(groups).size() == 4);
        Map<String, String> opened = new LinkedHashMap<>();
        for (int g = 0; g < 4; g++) {
            RecyclerView tiles = Rig.row(groups, g).findViewById(R.id.ic_rv);
            for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
                View tile = Rig.row(tiles, i);
                tile.performClick();
                // Idling runs the click's posted work before the started intent is read.
                // getNextStartedActivity consumes that intent, so each tile sees only what it
                // started itself.
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                opened.put(((TextView) tile.findViewById(R.id.txt_menu_title)).getText().toString(), next == null ? ShadowToast.getTextOfLatestToast()
                        : next.getComponent() == null ? next.getAction() + " " + next.getData() : next.getComponent().getClassName().replaceAll(".*\\.", ""));
            }
        }
        // The LinkedHashMap keeps tap order, so this string also fixes the order of the groups and
        // tiles. A title seen twice would keep only its last result.
        assertEquals("{户籍办理=HandleListActivity, 重名查询=DuplicateActivity, 证照进度=QueryIdCardActivity, 交通违法=QueryTrafficActivity, "
                + "办事指南=WorkSpaceActivity, 出入境=LoginActivity, 网上展厅=WebViewNormalActivity, 成都微户政=android.intent.action.VIEW https://wx.portal.example/cdwhz/index.html, "
                + "户政=WorkSpaceActivity, 警方要闻=NewsListActivity, 警务公开=NewsListActivity, 我要咨询=HandleListSearchActivity, 我有建议=HandleListSearchActivity, "
                + "户籍证明申请=DialogActivity, 微信小程序=LoginActivity, 我的证照=LoginActivity, 区县服务=CountryChannelActivity, "
                + "政务微博=TabComActivity, 在线缴费=功能开发中，敬请期待...}", opened.toString());
    }

    /** Job 5: a plain page loads its address; type 103 fills the address's keys with the stored user values, encrypted. */
    @Test
    public void plainPageLoadsItsUrl_type103FillsTheKeysWithStoredValues() throws Exception {
        MainActivity1 main = Rig.main();
        Rig.tile(main, "网上展厅").performClick();
        WebView page = Rig.next(WebViewNormalActivity.class).findViewById(R.id.web_view);
        assertEquals("https://www.portal.example/app/wszt/index.html", shadowOf(page).getLastLoadedUrl());
        Context app = RuntimeEnvironment.getApplication();
        // Without these stored values the same tile opened LoginActivity in the first test. With
        // them it opens the page with the encrypted query.
        SpUtil.putBoolean(app, "hasLogin", true);
        SpUtil.putString(app, "idcard", "510104199001011234");
        SpUtil.putString(app, "realname", "张三");
        Rig.tile(main, "我的证照").performClick();
        Uri url = Uri.parse(shadowOf((WebView) Rig.next(WebViewNormalActivity.class).findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("/szfw/zz.html", url.getPath());
        // Each query parameter is turned back into bytes with DES.toBytes and decrypted, which
        // must give the stored value.
        assertEquals("510104199001011234", new String(DES.decrypt(DES.toBytes(url.getQueryParameter("card")), "PLACEHOLDER_DES_KEY"), "UTF-8"));
        assertEquals("张三", new String(DES.decrypt(DES.toBytes(url.getQueryParameter("name")), "PLACEHOLDER_DES_KEY"), "UTF-8"));
    }

    /** Job 12: signed in, the mini-program tile fetches a token and hands it to WeChat, which is not installed here. */
    @Test
    public void miniProgramTileFetchesTheTokenAndCallsWeChat() {
        MainActivity1 main = Rig.main();
        // With hasLogin set, the tile goes on to fetch a token instead of opening LoginActivity.
        SpUtil.putBoolean(RuntimeEnvironment.getApplication(), "hasLogin", true);
        Rig.tile(main, "微信小程序").performClick();
        // WeChat is not installed, so the SDK logs a failed signature check. That log line is the
        // sign that the request was sent.
        Env.waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.equals("sendReq failed for wechat app signature check failed")));
    }
}
