/*
 * Caches preset audio identified by an id. The id itself becomes the cache file name, and on a
 * miss the audio is fetched through ExecVoiceOfTextID.
 */
package com.quaroren.voicesdk;

import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.net.voice.ExecVoiceOfTextID;

import java.io.InputStream;

/**
 * 从服务器下载预设语音文件并保存到本地。
 */
public class ServiceVoiceOfTextID extends FileBufferVoiceOfText {

    private String id;

    public ServiceVoiceOfTextID(String id) {
        // Unlike the text variant, the id is not hashed, so it goes into the path exactly as
        // given.
        super(VoiceBufferUtils.Instance.bufferFile(id));
        this.id = id;

    }

    @Override
    protected InputStream openVoiceInputStream() throws ExecuteException {
        return new ExecVoiceOfTextID(id).execute();
    }
}
