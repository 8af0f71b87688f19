/*
 * Describes one image load: source URL, target ImageView, strategy and placeholder resource. The
 * fields are filled in through the nested Builder and read back through getters by an image loader
 * provider.
 */
package com.calbedor.library.imageloader.type;

import android.widget.ImageView;

/**
 * 一次图片加载：地址、目标控件、加载策略和占位图
 */
public class TRSImg {

    private String url;
    private ImageView imgView;
    /**
     * 0 always from the network; 1 from the network only on WiFi when the wifi-only setting is on
     */
    private int strategy;
    /**
     * Drawable resource id shown before the image arrives; stays 0 unless the builder sets it.
     */
    private int placeHolder;

    public String getUrl() {
        return url;
    }

    public ImageView getImgView() {
        return imgView;
    }

    public int getStrategy() {
        return strategy;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    /**
     * Writes straight into a single TRSImg, so build returns that same object each time and later
     * setter calls still change an image already built.
     */
    public static class Builder {

        private final TRSImg img = new TRSImg();

        public Builder url(String url) {
            img.url = url;
            return this;
        }

        public Builder imgView(ImageView imgView) {
            img.imgView = imgView;
            return this;
        }

        public Builder strategy(int strategy) {
            img.strategy = strategy;
            return this;
        }

        public Builder placeHolder(int placeHolder) {
            img.placeHolder = placeHolder;
            return this;
        }

        public TRSImg build() {
            return img;
        }
    }
}
