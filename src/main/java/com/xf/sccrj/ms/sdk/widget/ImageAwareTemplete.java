/*
 * Off-screen ImageAware target for Universal Image Loader. It has no wrapped view, reports zero
 * size and CROP scaling, stores the delivered image as a Drawable and notifies its listener after
 * each image arrives. A new image replaces the old one after the old bitmap is recycled. onDestroy
 * recycles the current bitmap and marks the target collected.
 */
package com.xf.sccrj.ms.sdk.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageAwareTemplete implements ImageAware {
    private Resources res;

    interface IImageLoadedListener extends ImageLoadingListener {
        void onLoaded();
    }

    private IImageLoadedListener listener;

    private boolean collected;

    Drawable drawble;

    public ImageAwareTemplete(Resources res, IImageLoadedListener listener) {
        this.res = res;
        this.listener = listener;
    }

    @Override
    public ViewScaleType getScaleType() {
        return ViewScaleType.CROP;
    }


    @Override
    public View getWrappedView() {
        return null;
    }

    @Override
    public boolean isCollected() {
        return collected;
    }

    /**
     * Identity comes from hashCode, so each instance is a distinct target.
     */
    @Override
    public int getId() {
        return hashCode();
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        // The old bitmap is recycled before the new drawable is kept, so nothing may still draw
        // the old one.
        recycle();
        this.drawble = drawable;
        listener.onLoaded();
        return true;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        recycle();
        this.drawble = new BitmapDrawable(res, bitmap);
        listener.onLoaded();
        return true;
    }

    public void onDestroy() {
        recycle();
        collected = true;
    }

    public Drawable getDrawble() {
        return drawble;
    }

    /**
     * Only BitmapDrawable content is recycled; other drawable types are left as they are.
     */
    private void recycle() {
        if (drawble != null) {
            if (drawble instanceof BitmapDrawable) {
                ((BitmapDrawable) drawble).getBitmap().recycle();
            }
        }
    }

    Drawable getDrawable() {
        return drawble;
    }
}
