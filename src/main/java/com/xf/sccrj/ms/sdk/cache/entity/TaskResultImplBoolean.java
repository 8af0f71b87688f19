/*
 * Carries a task result whose data is a Boolean across an Android Parcel. writeToParcel writes the
 * name, result type, error code, message and flag in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.xf.sccrj.ms.sdk.cache.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.xf.sccrj.ms.sdk.cache.manage.TaskResultImpl;
import com.xf.sccrj.ms.sdk.cache.manage.TaskResultType;
import com.quaroren.util.ParcelUtils;

/**
 * 版本功能：返回自定义泛型 Boolean 的结果
 */
public class TaskResultImplBoolean extends TaskResultImpl<Boolean> implements Parcelable {

    public TaskResultImplBoolean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change to one side must
     * be mirrored in the other.
     */
    public TaskResultImplBoolean(Parcel in) {
        setTaskName(in.readString());
        setTaskResult(ParcelUtils.readEnum(in, TaskResultType.values()));
        setErrorCode(in.readInt());
        setMessage(in.readString());
        setData(ParcelUtils.readBoolean(in));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getTaskName());
        ParcelUtils.writeEnum(this.getTaskResult(), dest);
        dest.writeInt(this.getErrorCode());
        dest.writeString(this.getMessage());
        // A null data value goes out as false, so after a round trip null and false read back
        // alike.
        ParcelUtils.writeBoolean(dest, Boolean.TRUE.equals(this.getData()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskResultImplBoolean> CREATOR = new Creator<TaskResultImplBoolean>() {
        @Override
        public TaskResultImplBoolean createFromParcel(Parcel source) {
            return new TaskResultImplBoolean(source);
        }

        @Override
        public TaskResultImplBoolean[] newArray(int size) {
            return new TaskResultImplBoolean[size];
        }
    };
}
