/*
 * Carries a name, an area, a number and an address between Android components as a Parcelable. The
 * secondary constructor and writeToParcel must mirror each other field for field.
 */
package com.calbedor.wsga.entity.handle

import android.os.Parcel
import android.os.Parcelable

data class DuplicateNameItem(var name: String = "",var area:String = "510000",var num:Int= 0,var address:String="") : Parcelable {
    /**
     * Reads string, string, int, string in the exact order writeToParcel writes them; reordering
     * either side would silently assign values to the wrong fields.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(area)
        dest.writeInt(num)
        dest.writeString(address)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DuplicateNameItem> = object : Parcelable.Creator<DuplicateNameItem> {
            override fun createFromParcel(source: Parcel): DuplicateNameItem = DuplicateNameItem(source)

            override fun newArray(size: Int): Array<DuplicateNameItem?> = arrayOfNulls(size)
        }
    }
}
