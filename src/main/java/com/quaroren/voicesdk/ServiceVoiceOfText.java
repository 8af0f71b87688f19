/*
 * Caches synthesized speech for a text. The cache file is named from an MD5-based encoding of the
 * text, and on a miss the audio is fetched through ExecVoiceOfText.
 */
package com.quaroren.voicesdk;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.net.voice.ExecVoiceOfText;

import java.io.InputStream;

/**
 * 语音合成并保存到本地。
 */
public class ServiceVoiceOfText extends FileBufferVoiceOfText {

    private String text;

    public ServiceVoiceOfText(String text) {
        // Hashing the text gives a short, fixed-form file name, whatever the text's length or
        // characters.
        super(VoiceBufferUtils.Instance.bufferFileInMd5(text));
        this.text = text;
    }

    @Override
    protected InputStream openVoiceInputStream() throws ExecuteException {
        return new ExecVoiceOfText(text).execute();
    }
}
