/*
 * Sends one wakeup to PenService's channel, resuming the dot handler loop if it is waiting.
 */
package cn.norraria.pen.pen

internal suspend fun sendDotWakeup() {
    PenService.dotWakeupChannel.send(Unit)
}
