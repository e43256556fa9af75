/*
 * Queues a book's local id on the pull channel, suspending until it is accepted.
 */
package cn.norraria.pen.service

private suspend fun BookSyncService.requestPullTask(localBookId: Long) {
    pullTaskChannel.send(localBookId)
}
