package cn.norraria.pen.pen

import kotlinx.coroutines.delay

/**
 * Waits half a second before requesting updated pen info.
 */
private suspend fun PenService.handlePenMessageRequestUpdate() {
    delay(500)
    this.requestUpdatePenInfo()
}
