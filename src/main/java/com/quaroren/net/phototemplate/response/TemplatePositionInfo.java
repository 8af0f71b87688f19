/*
 * Stores where and how a portrait sits on a template image: x, y, width, height, a ptran value and
 * a portrait type, all ints. It implements ITemplatePositionInfo so code working through that
 * interface can read and change these values. It is also Parcelable, so the other template records
 * can carry it inside their own parcels. The six ints are written and read in one fixed order.
 */
package com.quaroren.net.phototemplate.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaroren.access.sdk.data.basicdata.template.ITemplatePositionInfo;

/**
 * 人像模板信息类
 */
public class TemplatePositionInfo implements ITemplatePositionInfo, Parcelable {
    /**
     * None of these int fields is checked: negative or zero values are stored as given, and all
     * start at 0 with the no-argument constructor.
     */
    private int photoX;
    private int photoY;
    private int photoWidth;
    private int photoHight;
    private int ptran;
    /** 人像类型 */
    private int type;

    public TemplatePositionInfo() {
    }

    public TemplatePositionInfo(int photoX, int photoY, int photoWidth, int photoHight, int ptran, int type) {
        this.photoX = photoX;
        this.photoY = photoY;
        this.photoWidth = photoWidth;
        this.photoHight = photoHight;
        this.ptran = ptran;
        this.type = type;
    }

    @Override
    public int getPhotoX() {
        return photoX;
    }

    @Override
    public void setPhotoX(int photoX) {
        this.photoX = photoX;
    }

    @Override
    public int getPhotoY() {
        return photoY;
    }

    @Override
    public void setPhotoY(int photoY) {
        this.photoY = photoY;
    }

    @Override
    public int getPhotoWidth() {
        return photoWidth;
    }

    @Override
    public void setPhotoWidth(int photoWidth) {
        this.photoWidth = photoWidth;
    }

    @Override
    public int getPhotoHight() {
        return photoHight;
    }

    @Override
    public void setPhotoHight(int photoHight) {
        this.photoHight = photoHight;
    }

    @Override
    public int getPtran() {
        return ptran;
    }

    @Override
    public void setPtran(int ptran) {
        this.ptran = ptran;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads six ints in the same order writeToParcel writes them; reordering either side would
     * swap values, for example handing photoY the width.
     */
    protected TemplatePositionInfo(Parcel in) {
        photoX = in.readInt();
        photoY = in.readInt();
        photoWidth = in.readInt();
        photoHight = in.readInt();
        ptran = in.readInt();
        type = in.readInt();
    }

    public static final Creator<TemplatePositionInfo> CREATOR = new Creator<TemplatePositionInfo>() {
        @Override
        public TemplatePositionInfo createFromParcel(Parcel in) {
            return new TemplatePositionInfo(in);
        }

        @Override
        public TemplatePositionInfo[] newArray(int size) {
            return new TemplatePositionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing uses no flags and no nested objects, so the parcel holds exactly six ints for
        // each position.
        dest.writeInt(photoX);
        dest.writeInt(photoY);
        dest.writeInt(photoWidth);
        dest.writeInt(photoHight);
        dest.writeInt(ptran);
        dest.writeInt(type);
    }
}
