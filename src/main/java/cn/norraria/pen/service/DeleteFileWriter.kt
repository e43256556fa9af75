package cn.norraria.pen.service

import java.io.File
import okhttp3.internal.Util
import okio.BufferedSink

class DeleteFileWriter(private val file: File, private val key: Any?) {
  // Closes the sink first so the file is no longer held open when it is deleted.
  operator fun invoke(sink: BufferedSink) = Util.closeQuietly(sink).also {
    // Runs after the sink is closed; close errors are swallowed, so deletion still happens.
    BookSerializer.deleteFile(file, key)
  }
}
