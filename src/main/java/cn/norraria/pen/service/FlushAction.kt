/*
 * Flushes the sink captured at construction, pushing its buffered bytes onward.
 */
package cn.norraria.pen.service

import okio.BufferedSink

class FlushAction(private val sink: BufferedSink) {
  operator fun invoke() {
    sink.flush()
  }
}
