/*
 * Supplies a text label and an openable audio stream for playback.
 */
package com.quaroren.voicetracker;

import java.io.InputStream;

public interface ITextVoiceLoader {

    public String text();

    public InputStream stream() throws Exception;
}
