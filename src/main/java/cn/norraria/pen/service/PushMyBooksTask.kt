package cn.norraria.pen.service

import android.util.Log

internal suspend fun BookSyncService.pushMyBooksTask() {
    try {
        // Type 0 books are pushed before type 1 books; a null localId throws and stops the rest.
        bookDao.getAllBooks(0).forEach {
            pushBook(it.localId!!)
        }
        bookDao.getAllBooks(1).forEach {
            pushBook(it.localId!!)
        }
    } catch (e: Throwable) {
        Log.e("BookSyncService", "pushMyBooks: ", e)
    }
}
