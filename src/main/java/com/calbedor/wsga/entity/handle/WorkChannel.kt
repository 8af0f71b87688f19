/*
 * Holds one work channel's settings and moves it between Android components by writing its eight
 * fields to a Parcel and reading them back in the same order; it can also go through Java
 * serialization.
 */
package com.calbedor.wsga.entity.handle

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

open class WorkChannel(
    //频道号
    var channelId: Int = 0,
    //频道名
    var channelTitle: String = "",
    //资源ic路径
    var channelUrl: String = "",
    //频道ic名字
    var channelIcon: String = "",
    //频道类型
    var channelType: Int = 0,
    //频道全宗号
    var channelDoc: String = "",
    //频道工作
    var localType: Int = 1,
    //频道token
    var token: String = ""
) : Parcelable, Serializable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing either order alone
     * shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(channelId)
        parcel.writeString(channelTitle)
        parcel.writeString(channelUrl)
        parcel.writeString(channelIcon)
        parcel.writeInt(channelType)
        parcel.writeString(channelDoc)
        parcel.writeInt(localType)
        parcel.writeString(token)
    }

    /**
     * Zero declares no file descriptors in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WorkChannel> {
        override fun createFromParcel(parcel: Parcel): WorkChannel {
            return WorkChannel(parcel)
        }

        /**
         * Gives an array of nulls sized for the platform to fill.
         */
        override fun newArray(size: Int): Array<WorkChannel?> {
            return arrayOfNulls(size)
        }
    }
}
