/*
 * Process-wide entry point for image loading. loadImage hands each TRSImg request to a single
 * TRSGlideImageLoaderProvider created with the singleton, so changing the provider here changes it
 * for every caller.
 */
package com.calbedor.library.imageloader;

import android.content.Context;

import com.calbedor.library.imageloader.provider.TRSBaseImageLoaderProvider;
import com.calbedor.library.imageloader.provider.TRSGlideImageLoaderProvider;
import com.calbedor.library.imageloader.type.TRSImg;

/**
 * 图片加载工具类
 */
public class TRSImageLoaderUtil {

    private static final TRSImageLoaderUtil mInstance = new TRSImageLoaderUtil();

    private final TRSBaseImageLoaderProvider mProvider = new TRSGlideImageLoaderProvider();

    public static TRSImageLoaderUtil getInstance() {
        return mInstance;
    }

    public void loadImage(Context context, TRSImg img) {
        mProvider.loadImage(context, img);
    }
}
