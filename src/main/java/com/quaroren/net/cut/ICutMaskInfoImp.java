/*
 * Holds one cut mask record as a mutable ICutMaskInfo that Gson fills from JSON, using the
 * @SerializedName keys for a base id, a picture URL and two pairs of x and y integers. It can also
 * be built as a field-by-field copy of any ICutMaskInfo, and clone applies that copy to a whole
 * collection.
 */
package com.quaroren.net.cut;

import com.google.gson.annotations.SerializedName;
import com.quaroren.access.sdk.data.basicdata.template.ICutMaskInfo;

import java.util.ArrayList;
import java.util.Collection;

class ICutMaskInfoImp implements ICutMaskInfo {
    @SerializedName("baseId")
    private String baseId;
    @SerializedName("bottom_x")
    private int bottom_x;
    @SerializedName("bottom_y")
    private int bottom_y;
    @SerializedName("pictureUrl")
    private String pictureUrl;
    @SerializedName("top_x")
    private int top_x;
    @SerializedName("top_y")
    private int top_y;

    /**
     * Copies all six properties through the source's getters; a null source throws
     * NullPointerException.
     */
    public ICutMaskInfoImp(ICutMaskInfo source) {
        baseId = source.getBaseId();
        bottom_x = source.getBottom_x();
        bottom_y = source.getBottom_y();
        pictureUrl = source.getPictureUrl();
        top_x = source.getTop_x();
        top_y = source.getTop_y();
    }

    /**
     * No-argument constructor for Gson, so fields missing from the JSON keep their defaults: null
     * for strings and 0 for ints.
     */
    public ICutMaskInfoImp() {
    }

    @Override
    public String getBaseId() {
        return baseId;
    }

    @Override
    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    @Override
    public String getPictureUrl() {
        return pictureUrl;
    }

    @Override
    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    @Override
    public int getTop_x() {
        return top_x;
    }

    @Override
    public void setTop_x(int top_x) {
        this.top_x = top_x;

    }

    @Override
    public int getTop_y() {
        return top_y;
    }

    @Override
    public void setTop_y(int top_y) {
        this.top_y = top_y;

    }

    @Override
    public int getBottom_x() {
        return bottom_x;
    }

    @Override
    public void setBottom_x(int bottom_x) {
        this.bottom_x = bottom_x;

    }

    @Override
    public int getBottom_y() {
        return bottom_y;
    }

    @Override
    public void setBottom_y(int bottom_y) {
        this.bottom_y = bottom_y;

    }

    public static Collection<ICutMaskInfoImp> clone(Collection<ICutMaskInfo> src){
        // Null or empty input returns null, not an empty collection, so callers must check for
        // null. Two entries, for example, give an ArrayList of two fresh copies.
        if (src == null || src.isEmpty()) return null;
        Collection<ICutMaskInfoImp> target = new ArrayList<>();
        for (ICutMaskInfo entry : src) {
            target.add(new ICutMaskInfoImp(entry));
        }

        return target;
    }
}
