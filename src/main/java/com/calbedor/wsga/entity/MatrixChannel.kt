/*
 * Lets a WorkChannel subtype carrying the dy string be passed through a Parcel.
 */
package com.calbedor.wsga.entity

import android.os.Parcel
import android.os.Parcelable

import com.calbedor.wsga.entity.handle.WorkChannel

class MatrixChannel(val dy: String) : WorkChannel(), Parcelable {
    /**
     * Reads back the single string that writeToParcel writes; only dy travels through the parcel,
     * so both sides must keep the same order.
     */
    constructor(parcel: Parcel) : this(parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dy)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MatrixChannel> {
        override fun createFromParcel(parcel: Parcel): MatrixChannel {
            return MatrixChannel(parcel)
        }

        override fun newArray(size: Int): Array<MatrixChannel?> {
            return arrayOfNulls(size)
        }
    }


}
