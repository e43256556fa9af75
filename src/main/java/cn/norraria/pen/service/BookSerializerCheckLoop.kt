/*
 * Runs a background sweep that, every 500 ms while the scope stays active, flushes sinks whose
 * flush time has passed and closes sinks whose expiry time has passed, then prunes closed sinks
 * from the shared maps. Each pass holds checkLoopLock, and each flush or close runs inside
 * lockSink for that sink.
 */
package cn.norraria.pen.service

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.withLock
import okio.BufferedSink

internal suspend fun CoroutineScope.checkLoop() {
    while (isActive) {
        BookSerializer.checkLoopLock.withLock {
            val now = System.currentTimeMillis()
            val needRemoves = arrayListOf<BufferedSink>()
            // A sink leaves the flush map once flushed or found closed; for example, an entry
            // stamped now−1 is flushed on this pass and removed.
            BookSerializer.sinkFlushTimeMap.forEach { (sink, updatedAt) ->
                if (!sink.isOpen()) {
                    needRemoves.add(sink)
                } else if (updatedAt <= now) {
                    Log.d("BookSerializer", "startCheckLoop: flush $sink")
                    // A failed flush is only logged, and the sink is still removed, so it is not
                    // retried.
                    runCatching {
                        BookSerializer.lockSink(sink) {
                            sink.flush()
                        }
                    }.onFailure {
                        Log.e("BookSerializer", "startCheckLoop: flush", it)
                    }

                    needRemoves.add(sink)
                }
            }
            // Entries are removed after the forEach rather than inside it, so the map is not
            // changed while it is being iterated.
            needRemoves.forEach { BookSerializer.sinkFlushTimeMap.remove(it) }

            // The list is reused, so from here on it holds only the entries taken out of
            // sinkTTLMap.
            needRemoves.clear()
            BookSerializer.sinkTTLMap.forEach { (sink, expiredAt) ->
                if (!sink.isOpen()) {
                    needRemoves.add(sink)
                } else if (expiredAt <= now) {
                    Log.d("BookSerializer", "startCheckLoop: close $sink")
                    runCatching {
                        BookSerializer.lockSink(sink) {
                            sink.close()
                        }
                    }.onFailure {
                        Log.e("BookSerializer", "startCheckLoop: close", it)
                    }

                    needRemoves.add(sink)
                }
            }
            needRemoves.forEach { BookSerializer.sinkTTLMap.remove(it) }

            // sinkMap is pruned only on passes where the expiry pass removed an entry, and ids are
            // collected first and removed after iterating.
            if (needRemoves.isNotEmpty()) {
                BookSerializer.sinkMapLock.withLock {
                    val localIds = arrayListOf<Any>()
                    BookSerializer.sinkMap.forEach { (localId, sink) ->
                        if (!sink.isOpen()) {
                            localIds.add(localId)
                        }
                    }

                    localIds.forEach { BookSerializer.sinkMap.remove(it) }
                }
            }
        }

        // The delay sits outside the lock, so other holders of checkLoopLock can run between
        // passes.
        delay(500)
    }
}
