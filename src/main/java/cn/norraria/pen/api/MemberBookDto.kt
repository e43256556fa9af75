/*
 * Builds a MemberBook whose page count comes from parsing the book's JSON data.
 */
package cn.norraria.pen.api

import cn.norraria.pen.model.BookJson
import cn.norraria.pen.model.MemberBook

data class MemberBookDto(
    val id: Long,
    val book: BookDto,
    val markBook: BookDto
) {
    fun toMemberBook(): MemberBook {
        // When parsing yields null, a default BookJson is used, so the page count comes from its
        // default pages.
        val json = gson.fromJson(book.data, BookJson::class.java) ?: BookJson()
        return MemberBook(id, book.id, book.name, json.pages.size, markBook.id)
    }

}
