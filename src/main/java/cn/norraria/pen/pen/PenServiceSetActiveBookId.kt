/*
 * Looks up the book by local id and saves it as the last book only when its type is 0. It then
 * refreshes the page-settings flag and applies the book's id, or null if no book is found.
 */
package cn.norraria.pen.pen

import cn.norraria.pen.service.BookService
import cn.norraria.pen.store.saveLastBookId

internal suspend fun PenService.setActiveBookIdAsync(bookId: Long?) {
    val book = BookService.findBookByLocalId(bookId!!)
    book?.let {
        if (it.type.toInt() == 0) {
            saveLastBookId(bookId)
        }
    }
    needUpdatePageSettings = BookService.isBookPageSettingsNeedUpdate(bookId)
    setBookId(book?.localId)
}
