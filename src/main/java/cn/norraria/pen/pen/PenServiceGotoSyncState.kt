package cn.norraria.pen.pen

import kotlinx.coroutines.delay

/**
 * Waits half a second before reading the pen's offline count.
 */
private suspend fun PenService.gotoSyncState() {
    delay(500)
    this.onReceivePenOfflineCount(this.penCtrl.offlineAvailableCnt)
}
