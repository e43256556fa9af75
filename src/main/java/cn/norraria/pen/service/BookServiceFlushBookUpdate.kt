/*
 * Runs a pending update for one book only if that book is marked as needing one, then unmarks it.
 */
package cn.norraria.pen.service

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal suspend fun CoroutineScope.flushBookUpdate(bookId: Long) {
    BookService.bookSetLock.withLock {
        Log.d("BookService", "flushBookUpdate: ${BookService.needUpdateBooks.contains(bookId)}")

        // The check, update and removal all run under bookSetLock. The id is removed only after
        // doUpdateBook returns, so if it throws, the book stays marked.
        if (BookService.needUpdateBooks.contains(bookId)) {
            BookService.doUpdateBook(bookId, false)
            BookService.needUpdateBooks.remove(bookId)
        }
    }
}
