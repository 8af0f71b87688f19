/*
 * Carries three nullable weather strings between Android components as a Parcelable, rebuilt from
 * a parcel in the same field order it was written.
 */
package com.calbedor.wsga.entity.news

import android.os.Parcel
import android.os.Parcelable

open class Weather() :Parcelable{
    var weatherTemp:String? = ""
    var weatherDesc:String? = ""
    var weatherLevel:String? = ""

    /**
     * Reads fields in the exact order writeToParcel writes them; reordering either side silently
     * swaps values.
     */
    constructor(parcel: Parcel) : this() {
        weatherTemp = parcel.readString()
        weatherDesc = parcel.readString()
        weatherLevel = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(weatherTemp)
        parcel.writeString(weatherDesc)
        parcel.writeString(weatherLevel)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when it unparcels a Weather.
     */
    companion object CREATOR : Parcelable.Creator<Weather> {
        override fun createFromParcel(parcel: Parcel): Weather {
            return Weather(parcel)
        }

        override fun newArray(size: Int): Array<Weather?> {
            return arrayOfNulls(size)
        }
    }

}
