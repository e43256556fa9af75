/*
 * Writes the held dot to a sink: BookSerializer's toBytes output, passed to writeData.
 */
package cn.norraria.pen.service

import cn.norraria.pen.model.BookDot
import okio.BufferedSink

class AppendDotWriter(private val dot: BookDot) {
  operator fun invoke(sink: BufferedSink) {
    with(BookSerializer) { sink.writeData(dot.toBytes()) }
  }
}
