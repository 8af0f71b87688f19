/*
 * Represents a selectable option with a stored value, a displayed value and a checked int, passed
 * between components as a Parcelable.
 */
package com.calbedor.wsga.entity.handle

import android.os.Parcel
import android.os.Parcelable

data class OptionListItem(var realVal: String, var showVal: String, var checked: Int = 0): Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them: two strings, then the checked int.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(realVal)
        parcel.writeString(showVal)
        parcel.writeInt(checked)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        // Instances are built reflectively through the Parcel constructor
        @JvmField
        val CREATOR: Parcelable.Creator<OptionListItem> = object : Parcelable.Creator<OptionListItem> {
            override fun newArray(size: Int): Array<OptionListItem?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): OptionListItem {
                // getDeclaredConstructor finds the secondary constructor that takes one Parcel;
                // newInstance wraps any exception it throws in an InvocationTargetException.
                return OptionListItem::class.java.getDeclaredConstructor(Parcel::class.java).newInstance(parcel)
            }
        }
    }
}
