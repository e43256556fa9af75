package cn.norraria.pen.service

import java.io.File
import okhttp3.internal.closeQuietly
import okio.BufferedSink

class DeleteFileWriter(private val file: File, private val key: Any?) {
  // Closes the sink first so the file is no longer held open when it is deleted.
  operator fun invoke(sink: BufferedSink) = sink.closeQuietly().also {
    // Runs after the sink is closed; close errors are swallowed, so deletion still happens.
    BookSerializer.deleteFileOrLog(file, key)
  }
}
