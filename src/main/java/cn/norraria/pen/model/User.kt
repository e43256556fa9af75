/*
 * Immutable user record that Android can pass through a Parcel; writeToParcel and the Parcel
 * constructor must handle the fields in the same order, or values land in the wrong properties.
 */
package cn.norraria.pen.model

import android.os.Parcel
import android.os.Parcelable
import cn.norraria.pen.utils.toHiddenPhone

data class User(
    val id: Long,
    /// 昵称
    val nickname: String,
    /// 用户真实姓名
    val realName: String,
    /// 头像链接
    val avatar: String?,
    /// 手机
    val phone: String
) : Parcelable {

    /**
     * Reads the fields in writeToParcel's order; any null string becomes empty, so a null avatar
     * comes back as an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    /**
     * 当前用户名称，优先使用真实姓名
     */
    val name: String
        get() = if (realName.isEmpty()) {
            // With both realName and nickname empty, falls back to the phone passed through
            // toHiddenPhone.
            if (nickname.isEmpty()) phone.toHiddenPhone() else nickname
        } else {
            realName
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(nickname)
        parcel.writeString(realName)
        parcel.writeString(avatar)
        parcel.writeString(phone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
