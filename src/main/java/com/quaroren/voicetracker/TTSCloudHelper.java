/*
 * Process-wide facade that queues loaders in a fixed-length queue, feeds them one at a time to a
 * single AudioPlayer, and fans player callbacks out to registered listeners. init must run before
 * any play call; it creates the queue, a main-looper Handler and the prepared player. Appending
 * the only queued runner makes playFifo post a delayed main-thread task that polls and runs it.
 * The internal listener posts the next runner whenever an item completes, fails or is canceled.
 * One lock guards the queue and the posted task.
 */
package com.quaroren.voicetracker;

import android.media.AudioFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quaroren.util.FixLenghtQueue;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TTSCloudHelper {
    final private static String TAG = "TTSCloudHelper";
    /**
     * A concurrent queue lets listeners be added or removed while the worker thread iterates it
     * during dispatch.
     */
    private final ConcurrentLinkedQueue<IPlayComplete> mListeners = new ConcurrentLinkedQueue<IPlayComplete>();
    /**
     * Holds the latest posted task so that playFifo can cancel it before it runs.
     */
    private Runnable runnable;
    private Handler handle;
    /**
     * Runs on the player's worker thread. Completion, error and cancel each schedule the next
     * queued runner before outside listeners are notified.
     */
    private IPlayComplete ttsListener = new IPlayComplete() {

        private void playNext() {
            lock.lock();
            try {
                if (runners.isEmpty() == false) {
                    playFifo();
                }
            } finally {
                lock.unlock();
            }

        }

        @Override
        public void onPlayComplete(String text) {
            playNext();
            dispatchOnComplete(text);
        }

        @Override
        public void onError(String content, String msg, Exception ex) {
            Log.e(TAG, "content:" + content + " message;" + msg);
            playNext();
            dispatchOnError(content, msg, ex);
        }

        @Override
        public void onStart(String text) {
            dispatchOnStart(text);
        }

        @Override
        public void onProgress(int length) {
            dispatchOnProgress(length);
        }

        @Override
        public void onCanceled(String text) {
            playNext();
            dispatchOnCancle(text);
        }
    };
    private Lock lock = new ReentrantLock();
    private AudioPlayer tts;
    protected boolean initialed;
    private FixLenghtQueue<TextRunner> runners;
    private static TTSCloudHelper instance;


    /**
     * The player is created here but only prepared in init. At 8000 Hz, stereo and 16-bit, the
     * cached .pcm data plays at 8000 × 2 × 2 = 32000 bytes per second.
     */
    private TTSCloudHelper() {

        AudioParam param = new AudioParam();
        param.frequency = 8000;
        param.channel = AudioFormat.CHANNEL_OUT_STEREO;
        param.sampBit = AudioFormat.ENCODING_PCM_16BIT;

        tts = new AudioPlayer(param, ttsListener);
    }

    public static TTSCloudHelper getInstance() {
        if (null == instance) {
            instance = new TTSCloudHelper();
        }
        return instance;
    }

    /**
     * queueLenght is used only on the first call. Later calls keep the queue and handler, and
     * prepare throws on the existing track; that error is logged and initialed is left as it was.
     */
    public void init(int queueLenght) {
        lock.lock();
        try {
            if (runners == null) runners = new FixLenghtQueue<TextRunner>(queueLenght);
            if (handle == null) handle = new Handler(Looper.getMainLooper());

            tts.prepare();

            initialed = true;

        } catch (Exception e) {
            Log.e(TAG, "init tts failure.", e);
        } finally {
            lock.unlock();
        }
    }

    public boolean isRealease() {
        return initialed == false;
    }

    public void playOnCloud(ITextVoiceLoader voichLoader) {

        play(voichLoader, false);

    }


    /**
     * Clears pending items and cuts off the current one first, so the duplicate check in play sees
     * an empty queue.
     */
    public void playCurrentVoice(ITextVoiceLoader voichLoader) {
        stopQueue();
        play(voichLoader, false);
    }

    /**
     * 设置完成监听
     *
     * @param listener
     */
    public void addIPlayCompleteListener(IPlayComplete listener) {
        mListeners.add(listener);
    }

    /**
     * 触发完成事件
     *
     * @param result
     */
    private void dispatchOnComplete(String result) {
        // Listeners run on the calling thread, which is the worker thread for player events.
        Iterator<IPlayComplete> iter = mListeners.iterator();
        while (iter.hasNext()) {
            IPlayComplete listener = iter.next();
            listener.onPlayComplete(result);
        }
    }

    /**
     * 触发错误事件
     *
     * @param text
     * @param msg
     * @param ex
     */
    private void dispatchOnError(String text, String msg, Exception ex) {
        Iterator<IPlayComplete> iter = mListeners.iterator();
        while (iter.hasNext()) {
            IPlayComplete listener = iter.next();
            listener.onError(text, msg, ex);
        }
    }

    /**
     * 触发取消事件
     *
     * @param text
     */
    private void dispatchOnCancle(String text) {
        Iterator<IPlayComplete> iter = mListeners.iterator();
        while (iter.hasNext()) {
            IPlayComplete listener = iter.next();
            listener.onCanceled(text);
        }
    }

    /**
     * 触发进度事件
     *
     * @param length
     */
    private void dispatchOnProgress(int length) {
        Iterator<IPlayComplete> iter = mListeners.iterator();
        while (iter.hasNext()) {
            IPlayComplete listener = iter.next();
            listener.onProgress(length);
        }
    }

    /**
     * 触发开始事件
     *
     * @param text
     */
    private void dispatchOnStart(String text) {
        Iterator<IPlayComplete> iter = mListeners.iterator();
        while (iter.hasNext()) {
            IPlayComplete listener = iter.next();
            listener.onStart(text);
        }
    }

    /**
     * 移除完成监听
     *
     * @param listener
     */
    public boolean removeIPlayCompleteListener(IPlayComplete listener) {

        return mListeners.remove(listener);
    }


    public void playOnCloudAppend(ITextVoiceLoader voiceLoader) {

        play(voiceLoader, true);

    }

    /**
     * With append false, a loader whose text is already waiting in the queue is dropped. Items
     * already polled or playing are not checked.
     */
    private void play(ITextVoiceLoader voiceLoader, boolean append) {

        // Throws before init or after release.
        if (!initialed) throw new IllegalStateException("not init ");

        lock.lock();
        try {
            if (append == false) {
                if (hasText(voiceLoader.text())) {
                    return;
                }
            }

            runners.append(new PlayTextRunner(tts, voiceLoader, ttsListener));

            // Only the first waiting item starts playback here; the listener starts each later
            // item when the previous one ends.
            if (runners.size() == 1) playFifo();

        } finally {
            lock.unlock();
        }
    }

    private void playFifo() {
        lock.lock();
        try {
            if (runners.isEmpty()) return;

            // An earlier task that has not yet run is dropped, so repeated calls within the 120 ms
            // delay poll only one runner.
            if (null != runnable) {
                handle.removeCallbacks(runnable);
            }

            runnable = new Runnable() {
                @Override
                public void run() {
                    // Polling when the task runs, rather than when it is posted, means a runner
                    // cleared by stop or stopQueue in the meantime is never run.
                    TextRunner runner = runners.poll();
                    if (null != runner) {
                        runner.run();
                    }
                }
            };

            handle.postDelayed(runnable, 120);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Compares exact text against waiting runners only; a null text throws here.
     */
    private boolean hasText(String text) {
        if (runners.isEmpty()) return false;

        for (TextRunner runner : runners) {
            if (text.equals(runner.text)) return true;
        }

        return false;
    }


    /**
     * 停止所有
     */
    public void stop() {

        lock.lock();
        try {
            if (!initialed) return;

            for (TextRunner runner : runners) {
                runner.stop();
            }
            runners.clear();
            // Unlike stopQueue, this also ends the player's worker and stops the track; the next
            // play starts a new worker.
            tts.stop();

        } finally {
            lock.unlock();
        }
    }

    /**
     * 停止队列
     */
    public void stopQueue() {

        lock.lock();
        try {
            if (!initialed) return;

            for (TextRunner runner : runners) {
                runner.stop();
            }
            runners.clear();

            // Cuts only the player's queue and current stream; its worker and track keep running.
            tts.stopPlayQueue();

        } finally {
            lock.unlock();
        }
    }

    /**
     * 释放资源
     */
    public void release() {

        lock.lock();
        try {
            // The lock is reentrant, so stop can take it again while release holds it.
            stop();

            // From here on, play throws until init runs again.
            initialed = false;
            if (tts != null)
                tts.release();

        } finally {
            lock.unlock();
        }
    }


    /**
     * Queue entry that pairs a loader's text with a stop flag; hasText matches entries by that
     * text.
     */
    abstract static class TextRunner implements Runnable {

        boolean stop;
        final String text;
        final IPlayComplete ttsListener;

        public TextRunner(String text, IPlayComplete listener) {
            this.text = text;
            this.ttsListener = listener;
        }

        void stop() {
            stop = true;
        }
    }

    static class PlayTextIdRunner extends TextRunner {

        private AudioPlayer tts;
        private ITextVoiceLoader loader;

        PlayTextIdRunner(AudioPlayer tts, ITextVoiceLoader loader, IPlayComplete listener) {
            super(loader.text(), listener);
            this.tts = tts;
            this.loader = loader;
        }

        @Override
        public void run() {
            // A stopped runner is skipped, and any play failure becomes an onError call on the
            // internal listener.
            if (stop) return;
            try {
                tts.play(loader);
            } catch (Exception e) {
                ttsListener.onError(text, "failure play " + text + " " + e.getMessage(), e);
            }
        }
    }

    static class PlayTextRunner extends TextRunner {

        private AudioPlayer tts;
        private ITextVoiceLoader loader;

        PlayTextRunner(AudioPlayer tts, ITextVoiceLoader loader, IPlayComplete listener) {
            super(loader.text(), listener);
            this.tts = tts;
            this.loader = loader;
        }

        @Override
        public void run() {
            if (stop) return;
            try {
                // Exceptions such as the IllegalStateException from a released player go to the
                // internal listener, which logs them, schedules the next runner and notifies
                // listeners.
                tts.play(loader);
            } catch (Exception e) {
                ttsListener.onError(text, "failure play " + text + " " + e.getMessage(), e);
            }
        }
    }


}
