package cn.norraria.pen.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Pulls each book id taken from the pull channel, one at a time, until the scope is no longer
 * active.
 */
private suspend fun BookSyncService.runPullLoop(scope: CoroutineScope) {
    while (scope.isActive) {
        pullBook(pullTaskChannel.receive())
    }
}
