/*
 * Contract for an image loading backend; TRSImageLoaderUtil forwards each loadImage request to one
 * implementation.
 */
package com.calbedor.library.imageloader.provider;

import android.content.Context;

import com.calbedor.library.imageloader.type.TRSImg;

public abstract class TRSBaseImageLoaderProvider {

    public abstract void loadImage(Context context, TRSImg img);
}
