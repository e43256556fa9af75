/*
 * Checks that a BookDot serialises to a fixed 38-byte record and that fromBytes restores an equal
 * value. A second round trip with ERASER and isUp false checks that the layer is read back rather
 * than fixed.
 */
package cn.norraria.pen.model

import cn.norraria.pen.pen.DotLayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BookDotTest {
    @Test
    fun dotRecordIs38BytesAndReadsBack() {
        val dot = BookDot(7, 42, 3, 12.5f, 80.25f, true, DotLayer.MARK, Date(1_700_000_000_000))
        val bytes = dot.toBytes()
        assertEquals(38, bytes.size)
        assertEquals(dot, BookDot.fromBytes(bytes))
        assertEquals(DotLayer.ERASER, BookDot.fromBytes(dot.copy(layer = DotLayer.ERASER, isUp = false).toBytes()).layer)
    }
}
