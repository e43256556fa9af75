/*
 * Group summary that can be passed between Android components as a Parcelable and exposes its id
 * as the list item key. The parcel constructor and writeToParcel must keep the same field order:
 * two longs, a string, then two ints.
 */
package cn.norraria.pen.model

import android.os.Parcel
import android.os.Parcelable
import cn.norraria.pen.adapter.HasItemId

data class Group(
    val id: Long,
    val ownerId: Long,
    val name: String,
    val memberCount: Int,
    val bookCount: Int,
) : Parcelable, HasItemId {
    /**
     * For example, 3 members and 2 books gives "共3人、2笔记本".
     */
    val brief: String
        get() = "共${memberCount}人、${bookCount}笔记本"

    override val itemId: Any get() {
        return id
    }

    /**
     * A null name read from the parcel becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(ownerId)
        parcel.writeString(name)
        parcel.writeInt(memberCount)
        parcel.writeInt(bookCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR as the Parcelable contract requires.
     */
    companion object CREATOR : Parcelable.Creator<Group> {
        override fun createFromParcel(parcel: Parcel): Group {
            return Group(parcel)
        }

        override fun newArray(size: Int): Array<Group?> {
            return arrayOfNulls(size)
        }
    }
}
