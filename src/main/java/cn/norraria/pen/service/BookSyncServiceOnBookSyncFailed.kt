/*
 * Marks each of a book's unsynced pages with the given status; an empty page list changes nothing.
 */
package cn.norraria.pen.service

import cn.norraria.pen.model.SyncStatus

/**
 * 笔记本同步失败后，把该本所有仍未同步的 Page 状态更新为 [status]。
 */
internal suspend fun onBookSyncFailedBody(localBookId: Long, status: SyncStatus) {
    BookSyncService.bookDao.findAllPageBySyncStatus(localBookId, false).forEach { pageNumber ->
        BookSyncService.updatePageSyncStatus(localBookId, pageNumber, status)
    }
}
