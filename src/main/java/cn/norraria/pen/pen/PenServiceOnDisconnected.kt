/*
 * Waits one second after disconnecting, then calls refresh.
 */
package cn.norraria.pen.pen

import kotlinx.coroutines.delay

internal suspend fun PenService.onDisconnectedAsync() {
    delay(1000)
    refresh()
}
