/*
 * Carries one group member with their book count and passes between Android components as a
 * Parcelable. The parcel constructor must read the fields in the same order writeToParcel writes
 * them: group id, member id, user, then book count.
 */
package cn.norraria.pen.model

import android.os.Parcel
import android.os.Parcelable
import cn.norraria.pen.adapter.HasItemId

data class GroupMember(
        val groupId: Long,
        val memberId: Long,
        val user: User,
        val bookCount: Int
): Parcelable, HasItemId {

    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readParcelable(User::class.java.classLoader)!!,
            parcel.readInt()
    )

    val brief: String
    get() = "${bookCount}笔记本"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(groupId)
        parcel.writeLong(memberId)
        parcel.writeParcelable(user, flags)
        parcel.writeInt(bookCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Identity comes from the user's id rather than memberId.
     */
    override val itemId: Any get() {
        return user.id
    }

    companion object CREATOR : Parcelable.Creator<GroupMember> {
        override fun createFromParcel(parcel: Parcel): GroupMember {
            return GroupMember(parcel)
        }

        override fun newArray(size: Int): Array<GroupMember?> {
            return arrayOfNulls(size)
        }
    }
}
