/*
 * Consumes dots from PenService's shared queue one at a time and hands each to handleDot, reading
 * the queue under its own lock; between bursts it suspends on the wakeup channel, so producers
 * must send a wakeup after enqueuing.
 */
package cn.norraria.pen.pen

import cn.norraria.pen.model.BookDot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

// Drains the dot queue, waiting on the wakeup channel whenever it is empty.
internal suspend fun runDotHandlerAsync(scope: CoroutineScope) {
    if (!scope.isActive) return

    // Suspends until the first wakeup, even if dots are already queued.
    PenService.dotWakeupChannel.receive()

    while (true) {
        if (scope.isActive) {
            val dot: BookDot? = synchronized(PenService.dotsQueue) {
                if (PenService.dotsQueue.isEmpty()) {
                    null
                } else {
                    PenService.dotsQueue.pollFirst()
                }
            }

            if (dot != null) {
                PenService.handleDot(dot)
                continue
            }
        }

        // Exits only after cancellation; an empty queue instead waits for the next wakeup.
        if (!scope.isActive) break

        PenService.dotWakeupChannel.receive()
    }
}
