/*
 * Draws a painting's marks and eraser strokes taken from a CurveArtist. Each finished path is
 * drawn with the mark paint or with a CLEAR-mode eraser paint, chosen by the type stored at the
 * same index. The path still being drawn is rendered separately as live content. The number of
 * finished paths serves as the content version, so concrete drawing can start from the first path
 * not yet drawn. With no artist or painting nothing is drawn and the version is 0.
 */
package cn.norraria.pen.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import cn.norraria.pen.painting.CurveArtist
import cn.norraria.pen.pen.mm2pt

class MarkCanvasView(context: Context) : CanvasView(context) {

    companion object {
        private const val TAG = "MarkCanvasView"
        const val TYPE_MARK = 0
        const val TYPE_ERASER = 1
        val NORMAL_MARK_STROKE_WIDTH = 0.5f.mm2pt()
        val GROUP_MARK_STROKE_WIDTH = 0.5f.mm2pt()
        val NORMAL_MARK_COLOR = Color.parseColor("#990065BC")
        val GROUP_MARK_COLOR = Color.parseColor("#D2FD2424")
        val ERASER_STROKE_WIDTH = 10f.mm2pt()
    }

    private val markStrokeWidth = NORMAL_MARK_STROKE_WIDTH
    private val eraserStrokeWidth = ERASER_STROKE_WIDTH

    private val markPaint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        color = NORMAL_MARK_COLOR
        strokeWidth = markStrokeWidth
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
    private val eraserPaint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        strokeWidth = eraserStrokeWidth
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        // CLEAR removes the pixels already under the stroke instead of painting a colour.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    val eraserStrokeWidthPt: Float get() = eraserStrokeWidth

    /**
     * Every mark is drawn with this one paint, so new settings also apply to marks already
     * recorded whenever they are redrawn.
     */
    fun setMarkSettings(strokeWidth: Float, strokeColor: Int) {
        markPaint.run {
            this.strokeWidth = strokeWidth
            color = strokeColor
        }
    }

    var artist: CurveArtist? = null

    private fun drawPath(canvas: Canvas, type: Int, path: Path) {
        if (path.isEmpty) return
        // Any type other than TYPE_MARK is drawn with the eraser paint.
        if (type == TYPE_MARK)
            canvas.drawPath(path, markPaint)
        else
            canvas.drawPath(path, eraserPaint)
    }

    override fun drawConcreteContent(canvas: Canvas, fromVersion: Int) {
        val p = (artist?.painting ?: return)
        val paths = p.paths
        val types = p.types

        // types must be at least as long as paths, because index i is read from both lists.
        for (i in fromVersion until paths.size) {
            drawPath(canvas, types[i], paths[i])
        }
    }

    override fun drawLiveContent(canvas: Canvas) {
        val p = (artist?.painting ?: return)
        val path = p.activePath
        if (path.isEmpty) {
            // When no path is live, the layer type goes back to none.
            setLayerType(LAYER_TYPE_NONE, null)
        } else {
            // the eraser's CLEAR mode needs its own layer
            setLayerType(
                if (p.activeType == TYPE_ERASER)
                    LAYER_TYPE_HARDWARE
                else LAYER_TYPE_NONE,
                null,
            )
            drawPath(canvas, p.activeType, path)
        }
    }

    override fun getConcreteContentVersion(): Int =
        artist?.painting?.paths?.size ?: 0

}
