/*
 * Pushes one book and records its sync status as pushing, then pushed or push failed. With cloud
 * sync on, every book goes through this. Otherwise only books whose type is not TYPE_NORMAL do,
 * and the rest return with their status untouched.
 */
package cn.norraria.pen.service

import android.util.Log

import cn.norraria.pen.model.BookEntity
import cn.norraria.pen.model.SyncStatus
import cn.norraria.pen.store.isCloudSyncEnabled

private suspend fun BookSyncService.pushBookTask(localBookId: Long) {
    val status = when {
        isCloudSyncEnabled() -> {
            updateBookSyncStatus(localBookId, SyncStatus.PUSHING)
            // The PUSHED update sits inside runCatching, so a failure there also lands in the
            // recovery branch.
            runCatching {
                pushNow(localBookId)
                updateBookSyncStatus(localBookId, SyncStatus.PUSHED)
            }.getOrElse {
                // A failed push may still have reached the server, so checkIsSynced decides
                // between PUSHED and PUSH_FAILED.
                val synced = checkIsSynced(localBookId)
                val status = if (synced) {
                    SyncStatus.PUSHED
                } else {
                    SyncStatus.PUSH_FAILED
                }
                updateBookSyncStatus(localBookId, status)
                // The error is only logged, not rethrown, so the caller never sees the failure.
                Log.e("BookSyncService", "pushBook: $localBookId", it)
            }
        }

        // Without cloud sync, missing books and books of type 0 are skipped
        (bookDao.findBookByLocalId(localBookId)?.type ?: BookEntity.TYPE_NORMAL) != BookEntity.TYPE_NORMAL -> {
            updateBookSyncStatus(localBookId, SyncStatus.PUSHING)
            runCatching {
                pushNow(localBookId)
                updateBookSyncStatus(localBookId, SyncStatus.PUSHED)
            }.getOrElse {
                val synced = checkIsSynced(localBookId)
                val status = if (synced) {
                    SyncStatus.PUSHED
                } else {
                    SyncStatus.PUSH_FAILED
                }
                updateBookSyncStatus(localBookId, status)
                Log.e("BookSyncService", "pushBook: $localBookId", it)
            }
        }

        else -> {
            return
        }
    }
}
