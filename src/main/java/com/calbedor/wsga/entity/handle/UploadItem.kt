package com.calbedor.wsga.entity.handle

import android.os.Parcel
import android.os.Parcelable

/**
 * Desc : 补充办理上传材料
 *
 */
data class UploadItem(
    var enName: String = "",
    var cnName: String = "",
    var handleType: String = "",
    var handleKey: String = "",
    var nullCheck: Int = 0,
    var showOrder: Int = 0,
    var maxDecimal: Int = 0,//最大小数位数
    var maxUnit: Int = 0,
    var optionList: ArrayList<OptionListItem>? = null,// 选项
    var value: String = "",//选择后的值
    var showValue: String = "" // 选择后的显示值
) : Parcelable {

    companion object {
        /**
         * Exposes CREATOR as a static field, which Android looks up to rebuild parceled objects.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<UploadItem> {
            override fun createFromParcel(parcel: Parcel): UploadItem {
                // Reflection finds the secondary Parcel constructor, so changing its parameter
                // list fails only at runtime with NoSuchMethodException.
                return UploadItem::class.java.getDeclaredConstructor(Parcel::class.java).newInstance(parcel)
            }

            override fun newArray(size: Int): Array<UploadItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Reads in the same order as writeToParcel writes
    constructor(parcel: Parcel) : this(
        enName = parcel.readString(),
        cnName = parcel.readString(),
        handleType = parcel.readString(),
        handleKey = parcel.readString(),
        nullCheck = parcel.readInt(),
        showOrder = parcel.readInt(),
        maxDecimal = parcel.readInt(),
        value = parcel.readString(),
        showValue = parcel.readString(),
        maxUnit = parcel.readInt(),
        optionList = parcel.createTypedArrayList(OptionListItem.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(enName)
        writeString(cnName)
        writeString(handleType)
        writeString(handleKey)
        writeInt(nullCheck)
        writeInt(showOrder)
        writeInt(maxDecimal)
        writeString(value)
        writeString(showValue)
        // maxUnit and then optionList go last, after showValue, to match the constructor's read
        // order rather than declaration order; a new field needs the same position on both sides.
        writeInt(maxUnit)
        writeTypedList(optionList)
    }

    override fun describeContents(): Int {
        return 0
    }
}
