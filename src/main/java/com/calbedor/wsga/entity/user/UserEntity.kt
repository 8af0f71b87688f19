package com.calbedor.wsga.entity.user

import android.os.Parcel
import android.os.Parcelable

/**
 * 注册时逐步填写的账号信息；type 1 个人，2 企业
 */
class UserEntity(
    val userName: String,
    val realName: String,
    val idCard: String,
    val password: String,
    val type: Int,
    var phone: String
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userName)
        parcel.writeString(realName)
        parcel.writeString(idCard)
        parcel.writeString(password)
        parcel.writeInt(type)
        parcel.writeString(phone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserEntity> {
        override fun createFromParcel(parcel: Parcel): UserEntity {
            return UserEntity(parcel)
        }

        override fun newArray(size: Int): Array<UserEntity?> {
            return arrayOfNulls(size)
        }
    }
}
