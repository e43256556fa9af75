package cn.norraria.pen.service

import okio.BufferedSource
import okio.ByteString.Companion.decodeBase64

class ReadDataAction(
    private val source: BufferedSource,
    private val callback: (ByteArray) -> Any?
) {
  // Each line holds one Base64-encoded record; undecodable lines and rejected records are dropped.
  operator fun invoke(): List<Any> = source.readUtf8()
      .split("\n")
      .mapNotNull {
        it.decodeBase64()
            ?.toByteArray()
            ?.let { bytes -> callback(bytes) }
      }
}
