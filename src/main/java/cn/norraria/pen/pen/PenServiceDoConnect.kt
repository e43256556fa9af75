/*
 * Starts connecting to connectingDevice; unless this coroutine is cancelled within ten seconds, it
 * shows a timeout toast and disconnects.
 */
package cn.norraria.pen.pen

import cn.norraria.pen.utils.showToast
import kotlinx.coroutines.delay

internal suspend fun PenService.doConnectAsync() {
    penCtrl.connect(connectingDevice!!.macAddress, connectingDevice!!.name)
    delay(10000)
    showToast("连接超时")
    connectingDevice = null
    disconnect()
}
