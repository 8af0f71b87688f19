/*
 * Opens a video row of the home feed and checks the VideoActivity player's URL and start. The test
 * then checks the more-videos list, the share text and that a row of that list opens a second
 * player on its own video.
 */
package com.calbedor.wsga.news;

import testsupport.Env;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calbedor.wsga.R;
import com.calbedor.wsga.activity.MainActivity1;
import com.calbedor.wsga.activity.news.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6: the video page plays its video, lists more videos and shares. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void videoRowOpensThePlayer_playsListsMoreAndShares() {
        MainActivity1 main = Rig.main();
        // Row 9 of the home feed is a video item; Rig.row scrolls it into view before the click.
        Rig.row(main.findViewById(R.id.recyclerView), 9).performClick();
        VideoActivity video = Rig.next(VideoActivity.class);
        JzvdStd player = video.findViewById(R.id.video_player);
        assertEquals("https://news.example/app/lmfl/tt/video/1204.mp4", player.jzDataSource.getCurrentUrl());
        player.startButton.performClick();
        // Starting playback first shows a dialog, which is confirmed so that the player moves to
        // the preparing state.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Env.waitFor(() -> player.state == Jzvd.STATE_PREPARING);

        RecyclerView more = video.findViewById(R.id.video_more);
        Env.waitFor(() -> Rig.titles(more).contains("视频：交警教你正确使用安全带"));
        video.findViewById(R.id.iv_share).performClick();
        // Share starts a chooser; the send intent with the text is in its EXTRA_INTENT.
        Intent share = Rig.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://news.example/app/lmfl/tt/content/1204.html"));
        // Row 1 of the more list opens a new VideoActivity, whose player must hold that row's
        // video.
        Rig.row(more, 1).performClick();
        JzvdStd next = Rig.next(VideoActivity.class).findViewById(R.id.video_player);
        assertEquals("https://news.example/app/lmfl/tt/video/1602.mp4", next.jzDataSource.getCurrentUrl());
    }
}
