/*
 * Sends every normal book, then every marked book, through pushBook. The first failure stops the
 * remaining books and is only logged.
 */
package cn.norraria.pen.service

import android.util.Log

import cn.norraria.pen.model.BookEntity

internal suspend fun BookSyncService.pushMyBooksTask() {
    try {
        bookDao.getAllBooks(BookEntity.TYPE_NORMAL).forEach {
            pushBook(it.localId!!)
        }
        bookDao.getAllBooks(BookEntity.TYPE_MARK).forEach {
            pushBook(it.localId!!)
        }
    } catch (e: Throwable) {
        Log.e("BookSyncService", "pushMyBooks: ", e)
    }
}
