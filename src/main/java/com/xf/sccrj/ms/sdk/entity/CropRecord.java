/*
 * Records one crop result as two string locations, a width, a height and a long time value, and
 * makes it Parcelable so it can travel in Intents or Bundles. The Parcel constructor reads fields
 * in the order writeToParcel writes them: the two strings, then time, then height, then width. A
 * new field must be added at the same position in both.
 */
package com.xf.sccrj.ms.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CropRecord implements Parcelable {
    private String oriUri;
    private String tieUrl;
    private int tidwidth;
    private int tidheight;
    private long time;

    /**
     * Empty constructor; fields keep Java defaults (null and 0) until setters run.
     */
    public CropRecord() {
    }

    protected CropRecord(Parcel in) {
        oriUri = in.readString();
        tieUrl = in.readString();
        // Reads time before the two ints because writeToParcel writes it there; reading tidheight
        // and tidwidth in another order would silently swap the dimensions.
        time = in.readLong();
        tidheight = in.readInt();
        tidwidth = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oriUri);
        dest.writeString(tieUrl);
        dest.writeLong(time);
        dest.writeInt(tidheight);
        dest.writeInt(tidwidth);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropRecord> CREATOR = new Creator<CropRecord>() {
        @Override
        public CropRecord createFromParcel(Parcel in) {
            return new CropRecord(in);
        }

        @Override
        public CropRecord[] newArray(int size) {
            return new CropRecord[size];
        }
    };

    public String getOriUri() {
        return oriUri;
    }

    public void setOriUri(String oriUri) {
        this.oriUri = oriUri;
    }

    public String getTieUrl() {
        return tieUrl;
    }

    public void setTieUrl(String tieUrl) {
        this.tieUrl = tieUrl;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getTidwidth() {
        return tidwidth;
    }

    public void setTidwidth(int tidwidth) {
        this.tidwidth = tidwidth;
    }

    public int getTidheight() {
        return tidheight;
    }

    public void setTidheight(int tidheight) {
        this.tidheight = tidheight;
    }

    @Override
    public String toString() {
        // Lists all five fields in one string; parcelling does not use it.
        return "CropRecord{" +
                "oriUri='" + oriUri + '\'' +
                ", tieUrl='" + tieUrl + '\'' +
                ", tidwidth=" + tidwidth +
                ", tidheight=" + tidheight +
                ", time=" + time +
                '}';
    }
}
