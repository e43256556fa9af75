package cn.norraria.pen.service

import android.util.Log

import kotlinx.coroutines.delay

/**
 * Queues a book's local id for pushing, after a 30 second wait when asked, and logs each request.
 */
internal suspend fun BookSyncService.requestPushTask(withDelay: Boolean, localBookId: Long) {
    if (withDelay) {
        delay(30000L)
    }
    Log.d("BookSyncService", "requestPush: $localBookId $withDelay")
    pushTaskChannel.send(localBookId)
}
