/*
 * Book summary whose itemId is its local id, which satisfies the HasItemId interface.
 */
package cn.norraria.pen.model

import cn.norraria.pen.adapter.HasItemId

data class Book(val id: Long,
                val remoteId: Long?,
                val name: String,
                val pageCount: Int,
                val version: Long): HasItemId {
    override val itemId: Any get() {
        return id
    }
}
