/*
 * Stand-in for youth Banner's ImageLoader (see com/youth/banner/Banner.java): the app's way of putting one
 * carousel image into the banner's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
