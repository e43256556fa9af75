/*
 * Waits one second, then asks PenService to check offline data, passing false.
 */
package cn.norraria.pen.pen

import kotlinx.coroutines.delay

internal suspend fun checkOfflineDataAfterDelay() {
    delay(1000)
    PenService.checkOfflineData(false)
}
