/*
 * Runs the callback on the held sink under the mutex, suspending until the mutex is free, so
 * actions sharing that mutex never overlap; the lock is released even if the callback throws.
 */
package cn.norraria.pen.service

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okio.Sink

class LockSinkAction(
    private val mutex: Mutex,
    private val callback: suspend (Sink) -> Unit,
    private val sink: Sink
) {
  suspend operator fun invoke() {
    mutex.withLock {
      callback(sink)
    }
  }
}
