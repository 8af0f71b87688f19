/*
 * Adapts a string to the player's loader interface. text() returns the string unchanged, and
 * stream() resolves it through ServiceVoiceOfText's hashed cache.
 */
package com.quaroren.voicesdk;

import com.quaroren.voicetracker.ITextVoiceLoader;

import java.io.InputStream;

public class TextVoiceIdLoaderImpl implements ITextVoiceLoader {

    private final String id;

    public TextVoiceIdLoaderImpl(String id) {
        this.id = id;
    }

    @Override
    public String text() {
        return id;
    }

    @Override
    public InputStream stream() throws Exception {
        return new ServiceVoiceOfText(id).execute();
    }
}
