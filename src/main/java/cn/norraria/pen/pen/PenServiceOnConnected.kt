/*
 * Waits 500 ms after connecting, then requests updated pen info.
 */
package cn.norraria.pen.pen

import kotlinx.coroutines.delay

internal suspend fun PenService.onConnectedAsync() {
    delay(500)
    requestUpdatePenInfo()
}
