/*
 * Drains the held source into the sink, then flushes the sink.
 */
package cn.norraria.pen.service

import okio.BufferedSink
import okio.Source

class AppendDotsWriter(private val source: Source) {
  operator fun invoke(sink: BufferedSink) {
    sink.writeAll(source)
    sink.flush()
  }
}
