package cn.norraria.pen.service

import android.util.Log

/**
 * Sends every id in failedPushBook to the push channel again.
 */
private suspend fun BookSyncService.retryAllFailedPushTask() {
    // The ids are copied under the lock, so the sends, which can suspend, run without holding it.
    val pendingBooks = synchronized(failedPushBook) { failedPushBook.toList() }
    if (pendingBooks.isEmpty()) {
        return
    }
    Log.d("BookSyncService", "retryAllFailedPushTask: ${pendingBooks.size}")
    pendingBooks.forEach { localBookId ->
        pushTaskChannel.send(localBookId.toLong())
    }
}
