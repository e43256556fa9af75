/*
 * Describes one book of a member; its own id, not bookId or markBookId, serves as the item id.
 */
package cn.norraria.pen.model

import cn.norraria.pen.adapter.HasItemId

data class MemberBook(
        val id: Long,
        val bookId: Long,
        val bookName: String,
        val bookPageCount: Int,
        val markBookId: Long
): HasItemId {
    override val itemId: Any get() {
        return id
    }
}
