/*
 * Holds one reason record made of a numeric code, a message, a URL string, a list of
 * DataUnqualifiedSubReason entries and an array of sub-error codes, and moves it between Android
 * components as a Parcelable. Instances come from raw values, from another instance, from an
 * IDataUnqualifiedReason, or from a Parcel through CREATOR. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them (int, string, string, list, int array).
 * Changing one side alone shifts every later field.
 */
package com.quaroren.net.photosubmit.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaroren.access.sdk.data.credphoto.IDataUnqualifiedReason;

import java.util.List;

public class DataUnqualifiedReason implements Parcelable{
    private int    messageNo;

    private String message;

    private String cmsUrl;

    private List<DataUnqualifiedSubReason> errDetailList;

    private int[] subErrCodes;
    public DataUnqualifiedReason() {}

    public DataUnqualifiedReason(int messageNo, String message, String cmsUrl) {
        super();
        this.messageNo = messageNo;
        this.message = message;
        this.cmsUrl = cmsUrl;
    }

    public DataUnqualifiedReason(int messageNo, String message, String cmsUrl, List<DataUnqualifiedSubReason> errDetailList, int[] subErrCodes) {
        super();
        this.messageNo = messageNo;
        this.message = message;
        this.cmsUrl = cmsUrl;
        this.errDetailList = errDetailList;
        this.subErrCodes = subErrCodes;
    }

    /**
     * Copies field references only, so the list and array are shared with the source instance, and
     * a change to one shows in the other. A null argument throws NullPointerException.
     */
    public DataUnqualifiedReason(DataUnqualifiedReason reason){
        this.messageNo=reason.getMessageNo();
        this.message=reason.getMessage();
        this.cmsUrl=reason.getCmsUrl();
        this.errDetailList=reason.getErrDetailList();
        this.subErrCodes=reason.getSubErrCodes();
    }


    /**
     * Takes each value through the interface getters. A null argument throws NullPointerException.
     */
    public DataUnqualifiedReason(IDataUnqualifiedReason reason){
        this.messageNo=reason.getMessageNo();
        this.message=reason.getMessage();
        this.cmsUrl=reason.getCmsUrl();
        this.errDetailList=reason.getErrDetailList();
        this.subErrCodes=reason.getSubErrCodes();
    }
    /**
     * Only the message is set, so messageNo stays 0 and the URL, list and array stay null.
     */
    public DataUnqualifiedReason(String message){
        this.message = message;
    }
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMessageNo() {
        return messageNo;
    }

    public void setMessageNo(int messageNo) {
        this.messageNo = messageNo;
    }

    public String getCmsUrl() {
        return cmsUrl;
    }

    public void setCmsUrl(String cmsUrl) {
        this.cmsUrl = cmsUrl;
    }

    public List<DataUnqualifiedSubReason> getErrDetailList() {
        return errDetailList;
    }

    public void setErrDetailList(List<DataUnqualifiedSubReason> errDetailList) {
        this.errDetailList = errDetailList;
    }

    public int[] getSubErrCodes() {
        return subErrCodes;
    }

    public void setSubErrCodes(int[] subErrCodes) {
        this.subErrCodes = subErrCodes;
    }
    /**
     * Android finds this public static field by the name CREATOR when it rebuilds the object from
     * a Parcel, so the name must not change.
     */
    public static Parcelable.Creator<DataUnqualifiedReason > CREATOR=new Parcelable.Creator<DataUnqualifiedReason>() {
        @Override
        public DataUnqualifiedReason[] newArray(int size) {
            return new DataUnqualifiedReason[size];
        }

        @Override
        public DataUnqualifiedReason createFromParcel(Parcel source) {
            return new DataUnqualifiedReason(source);
        }
    };
    public DataUnqualifiedReason(Parcel source){
        this.messageNo=source.readInt();
        this.message=source.readString();
        this.cmsUrl=source.readString();
        // The sub-reason class loader lets the Parcel re-create the list elements that writeList
        // stored. A list written as null comes back as null.
        this.errDetailList=source.readArrayList(DataUnqualifiedSubReason.class.getClassLoader());
        // Returns null when a null array was written, so callers still see null rather than an
        // empty array.
        this.subErrCodes=source.createIntArray();
    }
    @Override
    public int describeContents() {
        // Zero declares that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(messageNo);
        dest.writeString(message);
        dest.writeString(cmsUrl);
        // writeList writes each element as a typed value, so the elements must be types a Parcel
        // can write, such as Parcelable.
        dest.writeList(errDetailList);
        dest.writeIntArray(subErrCodes);
    }

}
