package cn.norraria.pen.service

import cn.norraria.pen.model.BookDot

/**
 * Returns null for any input that is not exactly 38 bytes.
 */
internal object BookDotDecoder : (ByteArray) -> BookDot? {
  // Records of any other length are skipped.
  override fun invoke(bytes: ByteArray): BookDot? =
      bytes.takeIf { it.size == BookDot.BYTES_LENGTH }?.let { BookDot.fromBytes(it) }
}
