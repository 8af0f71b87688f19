/*
 * Holds one mask record: a base id, a picture URL and a box given by its top-left and bottom-right
 * corner points. It can be filled by copying every getter of an ICutMaskInfo, or built empty and
 * then filled through the setters. It also moves across Android Parcels, and CREATOR is the hook
 * Android calls to rebuild an instance. writeToParcel and the Parcel constructor must keep the
 * same field order: baseId, pictureUrl, top_x, top_y, bottom_x, bottom_y.
 */
package com.quaroren.net.cut.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaroren.access.sdk.data.basicdata.template.ICutMaskInfo;

public class CutMaskInfo implements Parcelable {
    private String baseId;
    private String pictureUrl;
    /**
     * 左上角坐标点X
     */
    private int top_x;
    /**
     * 左上角坐标点Y
     */
    private int top_y;
    /**
     * 右下角坐标点X
     */
    private int bottom_x;
    /**
     * 右下角坐标点Y
     */
    private int bottom_y;

    /**
     * Copies all six values from info. A null info throws NullPointerException on the first getter
     * call.
     */
    public CutMaskInfo(ICutMaskInfo info) {
        this.baseId = info.getBaseId();
        this.bottom_x = info.getBottom_x();
        this.bottom_y = info.getBottom_y();
        this.pictureUrl = info.getPictureUrl();
        this.top_x = info.getTop_x();
        this.top_y = info.getTop_y();
    }

    public CutMaskInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering one side without the
     * other shifts every later value, for example putting top_y into top_x.
     */
    protected CutMaskInfo(Parcel in) {
        baseId = in.readString();
        pictureUrl = in.readString();
        top_x = in.readInt();
        top_y = in.readInt();
        bottom_x = in.readInt();
        bottom_y = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baseId);
        dest.writeString(pictureUrl);
        dest.writeInt(top_x);
        dest.writeInt(top_y);
        dest.writeInt(bottom_x);
        dest.writeInt(bottom_y);
    }

    @Override
    public int describeContents() {
        // Only strings and ints are written, so no special content flags are reported.
        return 0;
    }

    public static final Creator<CutMaskInfo> CREATOR = new Creator<CutMaskInfo>() {
        @Override
        public CutMaskInfo createFromParcel(Parcel in) {
            return new CutMaskInfo(in);
        }

        @Override
        public CutMaskInfo[] newArray(int size) {
            return new CutMaskInfo[size];
        }
    };

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getTop_x() {
        return top_x;
    }

    public void setTop_x(int top_x) {
        this.top_x = top_x;
    }

    public int getTop_y() {
        return top_y;
    }

    public void setTop_y(int top_y) {
        this.top_y = top_y;
    }

    public int getBottom_x() {
        return bottom_x;
    }

    public void setBottom_x(int bottom_x) {
        this.bottom_x = bottom_x;
    }

    public int getBottom_y() {
        return bottom_y;
    }

    public void setBottom_y(int bottom_y) {
        this.bottom_y = bottom_y;
    }
}
