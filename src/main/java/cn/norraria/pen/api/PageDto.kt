/*
 * One page of a book, identified by book id and page number; data may be null.
 */
package cn.norraria.pen.api

data class PageDto(
    val bookId: Long,
    val page: Int,
    val data: String?
)
