/*
 * Merges the book's temporary dots through BookService, notifies book and dot subscribers for each
 * page key in the result, then moves sync to END.
 */
package cn.norraria.pen.pen

import androidx.core.util.keyIterator
import cn.norraria.pen.service.BookService

internal suspend fun syncTmpDotAsync(bookId: Long) {
    val dots = BookService.mergeTmpDots(bookId)
    dots.keyIterator().forEach { page ->
        PenService.notifyBookSubscriber(bookId, page)
        PenService.notifyDotSubscriber(bookId, page, dots[page])
    }
    PenService.gotoSyncState(PenService.SyncState.END)
}
