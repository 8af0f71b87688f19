/*
 * Carries a task result whose data is an Integer across an Android Parcel. writeToParcel and the
 * Parcel constructor, used by CREATOR, handle the name, result type, error code, message and
 * number in one shared order.
 */
package com.xf.sccrj.ms.sdk.cache.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.xf.sccrj.ms.sdk.cache.manage.TaskResultImpl;
import com.xf.sccrj.ms.sdk.cache.manage.TaskResultType;
import com.quaroren.util.ParcelUtils;

/**
 * 版本功能：返回自定义泛型 Integer 的结果
 */
public class TaskResultImplInteger extends TaskResultImpl<Integer> implements Parcelable {

    public TaskResultImplInteger() {
    }

    /**
     * Must read fields in the same order writeToParcel writes them, with the data int coming last.
     */
    public TaskResultImplInteger(Parcel in) {
        setTaskName(in.readString());
        setTaskResult(ParcelUtils.readEnum(in, TaskResultType.values()));
        setErrorCode(in.readInt());
        setMessage(in.readString());
        // A value written from null arrives as 0, so null data does not survive the round trip.
        setData(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getTaskName());
        ParcelUtils.writeEnum(this.getTaskResult(), dest);
        dest.writeInt(this.getErrorCode());
        dest.writeString(this.getMessage());
        // A null getData() is written as 0, because writeInt cannot take null.
        Integer data = this.getData();
        dest.writeInt(data != null ? data : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskResultImplInteger> CREATOR = new Creator<TaskResultImplInteger>() {
        @Override
        public TaskResultImplInteger createFromParcel(Parcel source) {
            return new TaskResultImplInteger(source);
        }

        @Override
        public TaskResultImplInteger[] newArray(int size) {
            return new TaskResultImplInteger[size];
        }
    };
}
