/*
 * Carries a task result with no data across an Android Parcel. It is also what SplashBufferManager
 * hands to its listener as the combined outcome of a splash run.
 */
package com.xf.sccrj.ms.sdk.cache.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.xf.sccrj.ms.sdk.cache.manage.TaskResultImpl;
import com.xf.sccrj.ms.sdk.cache.manage.TaskResultType;
import com.quaroren.util.ParcelUtils;

/**
 * 版本功能：缓存任务的结果
 */
public class TaskResultImplVoid extends TaskResultImpl<Void> implements Parcelable {

    public TaskResultImplVoid() {
    }

    /**
     * Reads the name, result type, error code and message in the order writeToParcel writes them;
     * nothing follows, since there is no data to restore.
     */
    public TaskResultImplVoid(Parcel in) {
        setTaskName(in.readString());
        setTaskResult(ParcelUtils.readEnum(in, TaskResultType.values()));
        setErrorCode(in.readInt());
        setMessage(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getTaskName());
        ParcelUtils.writeEnum(this.getTaskResult(), dest);
        dest.writeInt(this.getErrorCode());
        dest.writeString(this.getMessage());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TaskResultImplVoid> CREATOR = new Creator<TaskResultImplVoid>() {
        @Override
        public TaskResultImplVoid createFromParcel(Parcel source) {
            return new TaskResultImplVoid(source);
        }

        @Override
        public TaskResultImplVoid[] newArray(int size) {
            return new TaskResultImplVoid[size];
        }
    };
}
