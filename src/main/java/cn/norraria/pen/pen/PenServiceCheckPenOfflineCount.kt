/*
 * After a 500 ms pause, passes the controller's offline dot count to onReceivePenOfflineCount.
 */
package cn.norraria.pen.pen

import kotlinx.coroutines.delay

internal suspend fun PenService.checkPenOfflineCountAsync() {
    delay(500)
    onReceivePenOfflineCount(penCtrl.offlineAvailableCnt)
}
