/*
 * Tells listeners that a local book's sync status changed by emitting its id.
 */
package cn.norraria.pen.service

internal suspend fun emitBookSyncStatusUpdate(localBookId: Long) {
    BookSyncService.bookSyncStatusUpdateEvent.emit(localBookId)
}
