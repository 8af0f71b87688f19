/*
 * Holds the frequency, channel mask and sample encoding that AudioPlayer uses to build its
 * AudioTrack.
 */
package com.quaroren.voicetracker;

public class AudioParam {

    /**
     * 声道设置：android支持双声道立体声和单声道。MONO单声道，STEREO立体声
     */
    int channel;
    /**
     * 压缩信息
     */
    int sampBit;
    /**
     * 频率：8K,11.025K,22.05K,44.1K
     */
    int frequency;
}
