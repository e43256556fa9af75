/*
 * Waits one second, then pulls the book with the given local id.
 */
package cn.norraria.pen.service

import kotlinx.coroutines.delay

private suspend fun BookSyncService.delayedPullBook(localBookId: Long) {
    delay(1000)
    pullBook(localBookId)
}
