/*
 * Routes book dots to two artists: pen-layer dots go to a smoothing artist using the pen settings
 * in force at each dot's seq, and other layers go to a mark artist set to mark or eraser type. The
 * settings lookup expects a list sorted by ascending seq.
 */
package cn.norraria.pen.painting

import cn.norraria.pen.model.BookDot
import cn.norraria.pen.model.BookPenSettings
import cn.norraria.pen.pen.DotLayer
import cn.norraria.pen.view.MarkCanvasView
import java.util.Date

abstract class BaseBookPageRenderer {

    protected val penArtist = SmoothArtist(Painting())
    protected val markArtist = MarkArtist(Painting())

    protected fun onAppendDot(dot: BookDot, lastDot: BookDot?, penSettings: List<BookPenSettings>) {
        when (dot.layer) {
            DotLayer.PEN -> {
                // Settings are applied only when a stroke starts (no prior dot, or the prior dot
                // was lifted or on another layer), so a stroke keeps one size and color.
                if (null == lastDot || lastDot.isUp || lastDot.layer != DotLayer.PEN) {
                    val ps = findPenSettings(dot.seq, penSettings)
                    penArtist.updatePenSettings(ps.penSize, ps.penColor)
                }
                penArtist.addDot(
                    x = dot.x,
                    y = dot.y,
                    isUp = dot.isUp
                )
            }

            else -> {
                markArtist.setType(if (dot.layer == DotLayer.MARK) MarkCanvasView.TYPE_MARK else MarkCanvasView.TYPE_ERASER)
                markArtist.addDot(
                    x = dot.x,
                    y = dot.y,
                    isUp = dot.isUp
                )
            }
        }
    }

    private fun findPenSettings(seq: Long, penSettings: List<BookPenSettings>): BookPenSettings {
        if (penSettings.isEmpty()) {
            return getDefaultPenSettings(seq)
        } else if (penSettings.last().seq <= seq) {
            return penSettings.last()
        }

        // Searching for seq + 1 makes the hit or insertion point land one past the wanted entry:
        // for seqs [0, 10, 20], seq 15 returns -3 and -(-3)-2 = 1 (seq 10); seq 9 finds index 1,
        // which is decremented to 0.
        var index = penSettings.binarySearch {
            if (it.seq < seq + 1) -1
            else if (it.seq > seq + 1) 1
            else 0
        }

        // Step back to the last settings entry whose seq is not greater than the given seq
        if (index < 0) {
            index = -index - 2
        } else {
            index--
        }

        // Index -1 means the first entry starts after seq, so the default is used, as it is for an
        // empty list.
        if (index < 0) {
            return getDefaultPenSettings(seq)
        } else {
            return penSettings[index]
        }
    }

    private fun getDefaultPenSettings(seq: Long): BookPenSettings {
        return BookPenSettings(
            seq,
            0,
            BookPenSettings.PEN_SIZE_SETTINGS[1],
            BookPenSettings.PEN_COLOR_SETTINGS[6],
            Date()
        )
    }

    companion object {
        private const val TAG = "BaseBookPageRenderer"
    }
}
