/*
 * Book record from the server. toPickBook turns it into a PickBook that keeps only id and name and
 * drops owner, data and timestamps.
 */
package cn.norraria.pen.api

import cn.norraria.pen.model.PickBook

import java.util.Date

data class BookDto(
    val id: Long,
    val name: String,
    val ownerId: Long,
    val data: String?,
    val createTime: Date,
    val updateTime: Date,
) {
    /**
     * Books from the server start unselected.
     */
    fun toPickBook(): PickBook {
        return PickBook(
            bookId = id,
            bookName = name,
            isSelected = false,
        )
    }
}
