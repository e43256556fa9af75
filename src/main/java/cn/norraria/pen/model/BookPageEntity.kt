package cn.norraria.pen.model

import java.util.Date

/**
 * Tags default to empty and pages start unsynced.
 */
data class BookPageEntity(val bookId: Long, val page: Int, val version: Long, val createTime: Date,
                          val updateTime: Date, val isSynced: Boolean = false, val tags: String = "")
