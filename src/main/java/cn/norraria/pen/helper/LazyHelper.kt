/*
 * Runs a callback on the main thread after a delay; calls made while one is waiting are dropped,
 * so three quick calls run only the first.
 */
package cn.norraria.pen.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 延时器，等待一小段时间后，执行结果
 */
class LazyHelper {
    private var isInProgress = false

    fun lazy(time: Long, callback: () -> Unit) {
        if (isInProgress) return
        isInProgress = true
        CoroutineScope(Dispatchers.Main).launch {
            delay(time)
            callback()
            isInProgress = false
        }
    }
}
