/*
 * Collects one book's page numbers and opens the bottom share dialog for that book, limited to
 * PDF.
 */
package cn.norraria.pen.ui

import cn.norraria.pen.dialog.BottomShareDialogFragment
import cn.norraria.pen.service.BookService

internal suspend fun BookListActivity.shareBookPages(bookId: Long) {
    val pages = BookService.findBookPagesByBookId(bookId).map { it.page }
    BottomShareDialogFragment.newInstance(listOf(bookId), pages, onlyPDF = true).show(supportFragmentManager, null)
}
