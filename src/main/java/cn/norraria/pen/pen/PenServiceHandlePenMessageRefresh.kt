package cn.norraria.pen.pen

import kotlinx.coroutines.delay

/**
 * Waits one second before refreshing.
 */
private suspend fun PenService.handlePenMessageRefresh() {
    delay(1000)
    this.refresh()
}
