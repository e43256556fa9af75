/*
 * Carries a page's version, timestamps, images, recordings and tags, each with a default so a
 * partly filled instance can be built.
 */
package cn.norraria.pen.model

import java.util.Date

data class BookPageJsonData(val version: Long = 0L, val updateTime: Date = Date(),
                            val createTime: Date = Date(),
                            val images: List<BookImageJson> = emptyList(),
                            val recordings: List<BookRecordingJson> = emptyList(),
                            val tags: String = "")
