/*
 * Checks that a cloud voice prompt is fetched, played and kept as a buffer file. The listener
 * records start, complete, error and cancel events as strings and sums the byte counts reported as
 * progress. The test advances the main looper in 120 ms steps until two events have arrived. It
 * then checks their exact order and that the buffer file's length equals the bytes played.
 */
package com.quaroren.voicetracker;

import android.app.Application;
import android.os.Looper;

import com.quaroren.SdkEnv;
import com.quaroren.voicesdk.TextVoiceIdLoaderImpl;
import com.quaroren.voicesdk.VoiceBufferUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import testsupport.Env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoicePromptTest {

    @Test
    public void aPromptIsFetchedCachedAndPlayed() throws Exception {
        SdkEnv.init();
        final List<String> events = new CopyOnWriteArrayList<>();
        final AtomicInteger played = new AtomicInteger();
        TTSCloudHelper tts = TTSCloudHelper.getInstance();
        // Set up before the listener is added and before anything is queued.
        tts.init(3);
        tts.addIPlayCompleteListener(new IPlayComplete() {
            @Override
            public void onPlayComplete(String text) {
                events.add("complete " + text);
            }

            @Override
            public void onError(String text, String msg, Exception ex) {
                events.add("error " + msg);
            }

            @Override
            public void onStart(String text) {
                events.add("start " + text);
            }

            @Override
            public void onProgress(int length) {
                // Progress arrives in pieces, so the lengths are summed.
                played.addAndGet(length);
            }

            @Override
            public void onCanceled(String text) {
                events.add("canceled " + text);
            }
        });

        tts.playOnCloud(new TextVoiceIdLoaderImpl("请正对镜头"));
        Env.waitUntil(() -> {
            // voices start 120 ms after they are queued
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
            // The wait ends on any two events, so an error in place of completion is caught by the
            // assertion below.
            return events.size() >= 2;
        });

        assertEquals("[start 请正对镜头, complete 请正对镜头]", events.toString());
        // what was played is kept as the prompt's buffer file
        assertTrue(played.get() > 0);
        // The buffer file for the same text must hold exactly the bytes that were played.
        assertEquals(played.get(), VoiceBufferUtils.Instance.bufferFileInMd5("请正对镜头").length());
    }
}
