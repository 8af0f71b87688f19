/*
 * Plays a queue of loader streams as PCM through one streaming AudioTrack, on a background worker
 * thread. prepare has to run before play, because each worker is built around the current track
 * and chunk size. play starts the worker on demand and enqueues a loader. stop and stopPlayQueue
 * cancel queued and current playback, and release also frees the track. The worker reads each
 * stream in chunks, writes every chunk fully to the track, and reports start, progress,
 * completion, cancellation or errors to the listener on its own thread.
 */
package com.quaroren.voicetracker;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AudioPlayer {

    /**
     * the tag of log
     */
    private static final String TAG = "AudioPlayer";

    /**
     * Twice the track's minimum buffer size, set by createAudioTrack and used as the worker's read
     * chunk size; for example, a 1024-byte minimum gives 2048-byte reads.
     */
    private int primePlaySize = 0;
    private AudioParam audioParam;
    private AudioTrack audioTrack;
    private PlayAudioThread playAudioThread;
    private IPlayComplete listener;

    /**
     * Set by release so that play throws afterwards. Because release also nulls the track, a later
     * prepare builds a new track and clears this flag.
     */
    private boolean released;

    public AudioPlayer(AudioParam _audioParam, IPlayComplete listener) {
        this.audioParam = _audioParam;
        this.listener = listener;
    }

    /**
     * Throws while a track exists; release is the only path that removes it.
     */
    public void prepare() throws Exception {
        if (audioTrack != null) {
            throw new IllegalStateException("already prepare");
        }

        createAudioTrack();
    }

    /**
     * 释放全部资源。
     */
    public synchronized void release() {
        // Playback is stopped and the worker flagged before the track is stopped and released.
        stop();
        releaseAudioTrack();
        released = true;
    }

    /**
     * 停止
     */
    public synchronized void stop() {
        // The current stream is flagged and the queue cleared before the worker is told to exit,
        // so an item in progress is reported as canceled rather than completed.
        stopPlayQueue();
        stopThread();
        stopAudioTrack();
    }

    private void stopAudioTrack() {
        if (audioTrack != null) {
            audioTrack.stop();
        }
    }

    /**
     * 播放一段语音。
     *
     * @param voice
     */
    public synchronized void play(ITextVoiceLoader voice) {
        if (released) {
            throw new IllegalStateException("player already released");
        }

        startThread();

        // A false result means the worker has already flagged itself to exit, either after idling
        // or after a stop. A replacement worker is then started and the voice is queued there.
        if (!playAudioThread.play(voice)) {
            stopThread();
            startThread();
            playAudioThread.play(voice);
        }
    }

    private void createAudioTrack() throws Exception {

        int sizeInBytes = AudioTrack.getMinBufferSize(audioParam.frequency,
                audioParam.channel,
                audioParam.sampBit);
        primePlaySize = 2 * sizeInBytes;

        // MODE_STREAM lets the worker push data incrementally with write calls instead of loading
        // a whole clip first.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                audioParam.frequency,
                audioParam.channel,
                audioParam.sampBit,
                sizeInBytes,
                AudioTrack.MODE_STREAM);

        released = false;
    }

    private void releaseAudioTrack() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }

    private synchronized void startThread() {
        if (playAudioThread == null) {
            Log.w(TAG, "startThread");
            playAudioThread = new PlayAudioThread(audioTrack, primePlaySize, listener);
            playAudioThread.start();
        }
    }

    private synchronized void stopThread() {
        if (playAudioThread != null) {
            Log.w(TAG, "stopThread");
            playAudioThread.stopPlay();

            // The old worker is not joined. Dropping the reference lets startThread create a new
            // worker while the old one ends on its own.
            playAudioThread = null;
        }
    }

    /**
     * 终止播放队列。
     */
    public synchronized void stopPlayQueue() {
        if (playAudioThread != null) {
            playAudioThread.stopPlayqueue();
        }
    }

    /**
     * Worker that owns a FIFO of loaders guarded by its lock. play enqueues and signals; run
     * drains the queue, then waits up to 10 seconds for more and ends itself if nothing arrives.
     */
    static class PlayAudioThread extends Thread {
        final private AudioTrack audioTrack;

        final private int primePlaySize;
        final private LinkedList<ITextVoiceLoader> sources;
        private int playOffset = 0;
        /**
         * queueExitFlag cancels only the stream being played, while threadExitFlag ends the worker
         * itself.
         */
        private boolean queueExitFlag = false;
        private boolean threadExitFlag = false;
        private Lock lock;
        private Condition condition;

        private final IPlayComplete listener;

        public PlayAudioThread(AudioTrack audioTrack, int primePlaySize, IPlayComplete listener) {
            this.audioTrack = audioTrack;
            this.primePlaySize = primePlaySize;
            sources = new LinkedList<ITextVoiceLoader>();
            lock = new ReentrantLock();
            condition = lock.newCondition();
            this.listener = listener;
        }

        @Override
        public void run() {

            InputStream in = null;
            byte[] bytes = new byte[primePlaySize];
            int count = 0;

            while (!threadExitFlag) {

                ITextVoiceLoader voice;
                while ((voice = getPlayVoiceData()) != null) {
                    try {
                        // A cancel that arrived while idle must not cut off the next item, so the
                        // flag is cleared as each item starts.
                        if (queueExitFlag) {
                            queueExitFlag = false;
                        }

                        // The track may have been stopped by AudioPlayer.stop or never started, so
                        // it is restarted before each item if it is not playing.
                        final int stat = audioTrack.getPlayState();
                        if (stat != AudioTrack.PLAYSTATE_PLAYING) {
                            Log.w(TAG, "audioTrack  play");
                            audioTrack.play();
                        }

                        in = voice.stream();

                        listener.onStart(voice.text());

                        // The cancel flag is checked only between chunks, so a cancel takes effect
                        // once the current chunk has been fully written.
                        while (!queueExitFlag && (count = in.read(bytes)) != -1) {

                            playOffset = 0;

                            // write may accept fewer bytes than offered: for 4096 bytes read and
                            // 2048 accepted, playOffset becomes 2048 and the rest is written on
                            // the next pass.
                            while (playOffset < count) {
                                int currPlaySizeInByte = audioTrack.write(bytes, playOffset, count - playOffset);
                                if (AudioTrack.ERROR_INVALID_OPERATION == currPlaySizeInByte ||
                                        AudioTrack.ERROR_BAD_VALUE == currPlaySizeInByte) {
                                    throw new IllegalStateException("play voice failure. state = " + currPlaySizeInByte);
                                }


                                playOffset += currPlaySizeInByte;
                            }

                            // Reports the byte count of this chunk, not a running total.
                            listener.onProgress(count);
                        }

                        if (!queueExitFlag) {
                            listener.onPlayComplete(voice.text());
                        } else {
                            listener.onCanceled(voice.text());
                        }
                    } catch (IllegalStateException ex) {
                        listener.onError(voice.text(), ex.getMessage(), ex);
                    } catch (IOException e) {
                        listener.onError(voice.text(), e.getMessage(), e);
                    } catch (Exception e) {
                        listener.onError(voice.text(), e.getMessage(), e);
                    }

                    close(in);

                    //播放完一段话后缓一缓，喘口气。
                    try {
                        sleep(300);
                    } catch (InterruptedException e) {
                        // An interrupt here flags the worker to exit, but the inner loop still
                        // plays items that are already queued.
                        threadExitFlag = true;
                    }
                }

                lock.lock();
                try {
                    // Waits up to 10 seconds for a signal from play. If the queue is still empty
                    // afterwards, the worker flags itself exited, and later play calls then return
                    // false.
                    condition.await(10, TimeUnit.SECONDS);
                    if (sources.isEmpty() == true) {
                        threadExitFlag = true;
                        break;
                    }
                } catch (InterruptedException e) {
                    break;
                } finally {
                    lock.unlock();
                }
            }

            // Items left in the queue when the worker ends are discarded without any callback.
            sources.clear();
        }


        void stopPlay() {
            lock.lock();
            try {
                threadExitFlag = true;
            } finally {
                lock.unlock();
            }
        }

        void stopPlayqueue() {
            lock.lock();
            try {
                queueExitFlag = true;
                sources.clear();
            } finally {
                lock.unlock();
            }
        }

        boolean play(ITextVoiceLoader voice) {
            lock.lock();
            try {
                // Refuses once the worker is exiting, so AudioPlayer.play can start a replacement.
                if (threadExitFlag) return false;
                sources.add(voice);
                condition.signal();
                return true;
            } finally {
                lock.unlock();
            }
        }

        ITextVoiceLoader getPlayVoiceData() {
            lock.lock();
            try {
                return sources.poll();
            } finally {
                lock.unlock();
            }

        }

        void close(InputStream in) {
            try {
                if (in != null) in.close();
            } catch (Exception e) {

            }
        }

    }
}
