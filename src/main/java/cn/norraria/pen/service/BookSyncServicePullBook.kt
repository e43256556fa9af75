/*
 * Pulls one book, fetches its files and marks it PULLED before emitting its id; if any step
 * throws, the book becomes PULL_FAILED.
 */
package cn.norraria.pen.service

import android.util.Log
import cn.norraria.pen.model.SyncStatus

/**
 * 从云端拉取单个笔记本，并异步下载与之关联的文件。
 *
 * 状态迁移：PULLING → PULLED / PULL_FAILED
 */
internal suspend fun pullBookBody(localBookId: Long) {
    BookSyncService.updateBookSyncStatus(localBookId, SyncStatus.PULLING)
    runCatching {
        BookSyncService.pullNow(localBookId)
        BookSyncService.downloadBookFilesAsync(localBookId)
        BookSyncService.updateBookSyncStatus(localBookId, SyncStatus.PULLED)
        // 发出笔记本更新事件
        BookSyncService.updateBookEvent.emit(localBookId)
    }.onFailure {
        // If the emit fails after PULLED was set, the status is overwritten here.
        BookSyncService.updateBookSyncStatus(localBookId, SyncStatus.PULL_FAILED)
        Log.e("BookSyncService", "pull: $localBookId", it)
    }
}
