/*
 * Flushes whichever sink it is invoked with; it keeps no state.
 */
package cn.norraria.pen.service

import okio.BufferedSink

class FlushSinkWriter() {
  operator fun invoke(sink: BufferedSink) {
    sink.flush()
  }
}
