/*
 * Supplies a BookDao as a function object, fetching it from getDatabase() on each call.
 */
package cn.norraria.pen.service

import cn.norraria.pen.room.BookDao
import cn.norraria.pen.room.getDatabase

internal object BookServiceBookDao : () -> BookDao {
    override fun invoke(): BookDao {
        return getDatabase().bookDao()
    }
}
