package cn.norraria.pen.model

import java.util.Date

/**
 * 书籍页数据
 */
data class BookPage(
    val data: BookPageData,
    val loadTime: Date,
    val page: BookPageEntity? = null,
)
