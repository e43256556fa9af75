package cn.norraria.pen.pen

/**
 * Suspends if the wakeup channel cannot accept another signal yet.
 */
private suspend fun sendDotWakeup() {
    PenService.dotWakeupChannel.send(Unit)
}
