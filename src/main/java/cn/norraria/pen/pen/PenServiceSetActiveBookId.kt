package cn.norraria.pen.pen

/**
 * bookId must be non-null. Only books of type 0 are saved as the last book; an unknown id sets a
 * null book.
 */
internal suspend fun PenService.setActiveBookIdAsync(bookId: Long?) {
    val book = cn.norraria.pen.service.BookService.findBookByLocalId(bookId!!)
    book?.let {
        if (it.type.toInt() == 0) {
            cn.norraria.pen.store.saveLastBookId(bookId)
        }
    }
    this.needUpdatePageSettings = cn.norraria.pen.service.BookService.isBookPageSettingsNeedUpdate(bookId)
    this.setBookId(book?.localId)
}
