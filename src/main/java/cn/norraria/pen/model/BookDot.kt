/*
 * Represents one pen dot on a book page and converts it to and from a fixed-length byte record.
 * toBytes and fromBytes must write and read the fields in the same order, using ByteBuffer's
 * default big-endian layout.
 */
package cn.norraria.pen.model

import cn.norraria.pen.pen.DotLayer
import cn.norraria.pen.pen.toDotLayer
import cn.norraria.pen.pen.toInt
import java.nio.ByteBuffer
import java.util.Date

data class BookDot(val bookId: Long,
                   var seq: Long,
                   val page: Int,
                   val x: Float,
                   val y: Float,
                   val isUp: Boolean,
                   val layer: DotLayer,
                   val createTime: Date) {

    fun toBytes(): ByteArray {
        val buffer = ByteBuffer.allocate(BYTES_LENGTH)
        buffer.putLong(bookId)
        buffer.putLong(seq)
        buffer.putInt(page)
        buffer.putFloat(x)
        buffer.putFloat(y)
        buffer.put((if (isUp) 1 else 0).toByte())
        buffer.put(layer.toInt().toByte())
        buffer.putLong(createTime.time)

        return buffer.array()
    }

    companion object {
        /**
         * 8*2 + 4 + 4*2 + 1 + 1 + 8 = 38 bytes: two longs, the page int, the x and y floats, two
         * flag bytes and the time long.
         */
        const val BYTES_LENGTH = 8 * 2 + 4 + 4 * 2 + 1 + 1 + 8
        /**
         * Reads the fields in toBytes order and needs at least 38 bytes; any stored isUp byte
         * other than 1 gives false.
         */
        fun fromBytes(bytes: ByteArray): BookDot {
            val buffer = ByteBuffer.wrap(bytes)
            return BookDot(
                    buffer.long,
                    buffer.long,
                    buffer.int,
                    buffer.float,
                    buffer.float,
                    buffer.get() == 1.toByte(),
                    buffer.get().toInt().toDotLayer(),
                    Date(buffer.long)
            )
        }
    }
}
