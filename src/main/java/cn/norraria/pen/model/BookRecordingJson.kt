/*
 * Recording payload where an omitted duration defaults to 0 and both times to the moment of
 * construction.
 */
package cn.norraria.pen.model

import java.util.Date

data class BookRecordingJson(
    val url: String,
    val duration: Long = 0L,
    val updateTime: Date = Date(),
    val createTime: Date = Date(),
)
