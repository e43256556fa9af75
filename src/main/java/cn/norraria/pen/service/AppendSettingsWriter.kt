/*
 * Writes the held pen settings to a sink: BookSerializer's toBytes output, passed through
 * writeData.
 */
package cn.norraria.pen.service

import cn.norraria.pen.model.BookPenSettings
import okio.BufferedSink

class AppendSettingsWriter(private val settings: BookPenSettings) {
  operator fun invoke(sink: BufferedSink) {
    with(BookSerializer) { sink.writeData(settings.toBytes()) }
  }
}
