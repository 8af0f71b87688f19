/*
 * Adds a separate failure callback for each crop stage to the base crop view callbacks, each with
 * an int code.
 */
package com.xf.sccrj.ms.sdk.widget;

public interface ICropViewDetailListener extends ICropViewListener {
    void onFailManufactureCrop(int code);

    /**
     * 边缘失败
     */
    void onFailEdge(int code);

    /**
     * 图片质量失败
     */
    void onFailImageQuality(int code);

    /**
     * 前背景验证失败
     */
    void onFailForeBackground(int code);

    /**
     * 抠图失败
     */
    void onFailMatting(int code);
}
