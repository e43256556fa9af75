package cn.norraria.pen.service

import cn.norraria.pen.room.BookDao
import cn.norraria.pen.room.getDatabase

/**
 * BookSyncService 中 bookDao 的延迟初始化。
 */
internal fun bookDaoBody(): BookDao = getDatabase().bookDao()
