package com.xf.sccrj.ms.sdk.config;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.quaroren.app.communication.http.HttpClientFactory;
import com.quaroren.app.communication.http.HttpResponseException;

import java.io.IOException;
import java.io.InputStream;

public class AlbumImageDownloader extends BaseImageDownloader {
    public static final String DEC_SCHEMA = "dec://";
    private static final String TAG = AlbumImageDownloader.class.getName();

    public AlbumImageDownloader(Context context) {
        super(context);
    }

    public AlbumImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    /**
     * Fetches through the shared HttpClientFactory client instead of the base class connection. An
     * HttpResponseException is rethrown wrapped in an IOException with the original as its cause;
     * other IOExceptions still propagate.
     */
    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        InputStream stream = null;
        try {
            stream = HttpClientFactory.get().create().get(imageUri).getEntity().getContent();
        } catch (HttpResponseException e) {
            throw new IOException(e);
        }
        return stream;
    }

    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
        return super.getStreamFromOtherSource(imageUri, extra);
    }
}
