/*
 * Stores a page's sync result when the status is final, then emits the book and page pair whatever
 * the status was.
 */
package cn.norraria.pen.service

import android.util.Log

import cn.norraria.pen.model.SyncStatus
import cn.norraria.pen.model.isFailed
import cn.norraria.pen.model.isSuccess

internal suspend fun updatePageSyncStatusInner(
    newStatus: SyncStatus,
    localBookId: Long,
    page: Int,
) {
    // Only success or failure maps to a stored flag; any other status leaves the stored value as
    // it is.
    val pageSync = when {
        newStatus.isSuccess -> true
        newStatus.isFailed -> false
        else -> null
    }
    if (pageSync != null) {
        BookSyncService.bookDao.updateBookPageSyncStatus(localBookId, page, pageSync)
        Log.d("BookSyncService", "updatePageSyncStatus: pageSync $pageSync")
    }
    BookSyncService.pageSyncStatusUpdateEvent.emit(localBookId to page)
}
