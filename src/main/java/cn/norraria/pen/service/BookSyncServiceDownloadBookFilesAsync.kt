/*
 * Downloads a book's files, logging any failure rather than propagating it to the caller.
 */
package cn.norraria.pen.service

import android.util.Log

internal suspend fun downloadBookFilesAsyncBody(localBookId: Long) {
    runCatching {
        BookSyncService.downloadBookFiles(localBookId)
    }.onFailure {
        Log.e("BookSyncService", "downloadBookFilesAsync: ", it)
    }
}
