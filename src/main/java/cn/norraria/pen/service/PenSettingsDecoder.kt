package cn.norraria.pen.service

import cn.norraria.pen.model.BookPenSettings

/**
 * Returns null for any input that is not exactly 32 bytes, so callers filter it out.
 */
internal object PenSettingsDecoder : (ByteArray) -> BookPenSettings? {
  // Records of any other length are skipped.
  override fun invoke(bytes: ByteArray): BookPenSettings? =
      bytes
          .takeIf { it.size == BookPenSettings.BYTES_LENGTH }
          ?.let { BookPenSettings.fromBytes(it) }
}
