package com.quaroren.voicetracker;

/**
 * 播放完毕，也就是说 TTS云端朗读完毕调用此接口
 * 此接口在本地线程中回调。
 */
public interface IPlayComplete {

    /**
     * 播放完毕
     */
    void onPlayComplete(String text);

    /**
     * 错误回调
     *
     * @param msg
     * @param ex
     */
    void onError(String content, String msg, Exception ex);

    /**
     * 播放开始
     */
    void onStart(String text);

    /**
     * 播放进度
     */
    void onProgress(int length);

    /**
     * 播放取消
     */
    void onCanceled(String text);
}
