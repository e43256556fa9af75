/*
 * Takes local book ids from the push queue one at a time and pushes each before taking the next,
 * until the calling scope is cancelled.
 */
package cn.norraria.pen.service

import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.startPushLoop() {
    while (isActive) {
        val localBookId = BookSyncService.pushTaskChannel.receive()
        Log.d("BookSyncService", "startPushLoop: $localBookId")
        BookSyncService.pushBook(localBookId)
    }
}
