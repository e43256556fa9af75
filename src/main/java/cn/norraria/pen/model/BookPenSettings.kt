/*
 * Holds a book's pen size and color with a sequence number and creation time, and packs them into
 * and out of a fixed 32-byte big-endian record; fromBytes must read the fields in exactly the
 * order toBytes writes them.
 */
package cn.norraria.pen.model

import android.graphics.Color
import java.nio.ByteBuffer
import java.util.Date

data class BookPenSettings(
    val bookId: Long,
    var seq: Long,
    val penSize: Float,
    val penColor: Int,
    val createTime: Date,
) {
    companion object {
        /**
         * 8 + 8 + 4 + 4 + 8 bytes for the two longs, the float, the int and the timestamp long
         * written by toBytes.
         */
        const val BYTES_LENGTH = 32
        val PEN_SIZE_SETTINGS = listOf(0.3f, 0.5f, 0.7f, 0.9f, 1.2f)
        /**
         * Parsed into ARGB ints only once, on first access, through Color.parseColor.
         */
        val PEN_COLOR_SETTINGS: List<Int> by lazy {
            listOf(
                "#F92B2D",
                "#FEBF02",
                "#46CC49",
                "#01AAED",
                "#3D56E7",
                "#8A2BDF",
                "#181818",
            ).map { Color.parseColor(it) }
        }

        /**
         * Reads from the array start; fewer than 32 bytes makes ByteBuffer throw
         * BufferUnderflowException.
         */
        fun fromBytes(bytes: ByteArray): BookPenSettings {
            val byteBuffer = ByteBuffer.wrap(bytes)
            return BookPenSettings(
                byteBuffer.long,
                byteBuffer.long,
                byteBuffer.float,
                byteBuffer.int,
                Date(byteBuffer.long)
            )
        }
    }

    fun toBytes(): ByteArray {
        val byteBuffer = ByteBuffer.allocate(BYTES_LENGTH)
        byteBuffer.putLong(bookId)
        byteBuffer.putLong(seq)
        byteBuffer.putFloat(penSize)
        byteBuffer.putInt(penColor)
        byteBuffer.putLong(createTime.time)
        return byteBuffer.array()
    }
}
