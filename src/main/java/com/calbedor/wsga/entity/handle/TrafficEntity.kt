/*
 * Carries four text fields of a traffic accident record between Android components as a
 * Parcelable. `writeToParcel` writes `deal`, `time`, `address` and `how` in that order, and
 * `CREATOR.createFromParcel` rebuilds the object through the Parcel constructor.
 */
package com.calbedor.wsga.entity.handle

import android.os.Parcel
import android.os.Parcelable

/**
 * Desc : 交警事故处理2级实体类
 */
data class TrafficEntity(
    var deal: String = "",
    var time: String = "",
    var address: String = "",
    var how: String = ""
) : Parcelable {
    /**
     * The reads must follow `writeToParcel`'s order exactly, or values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel){
        writeString(deal)
        writeString(time)
        writeString(address)
        writeString(how)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrafficEntity> {
        override fun createFromParcel(parcel: Parcel): TrafficEntity {
            return TrafficEntity(parcel)
        }

        override fun newArray(size: Int): Array<TrafficEntity?> {
            return arrayOfNulls(size)
        }
    }
}
