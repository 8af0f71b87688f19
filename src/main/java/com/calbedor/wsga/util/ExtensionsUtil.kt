/*
 * Builds a Parcelable.Creator for a Parcelable type T by reflection.
 */
package com.calbedor.wsga.util

import android.os.Parcel
import android.os.Parcelable

private inline fun <reified T: Parcelable> parcelableCreatorOf(): Parcelable.Creator<T> {
    return object : Parcelable.Creator<T> {

        override fun newArray(size : Int): Array<T?> = arrayOfNulls(size)

        /**
         * T must declare a constructor taking one Parcel, otherwise getDeclaredConstructor throws
         * NoSuchMethodException.
         */
        override fun createFromParcel(source: Parcel): T = T::class.java.getDeclaredConstructor(Parcel::class.java).newInstance(source)
    }
}
