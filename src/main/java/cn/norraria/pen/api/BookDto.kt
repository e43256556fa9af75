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
     * shouldDisplayParent is always false for books from the server.
     */
    fun toPickBook(): PickBook {
        return PickBook(
            id = id,
            name = name,
            shouldDisplayParent = false,
        )
    }
}
