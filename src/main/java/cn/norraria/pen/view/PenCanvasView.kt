/*
 * Draws a painting's pen strokes taken from a CurveArtist. Each finished path uses the pen
 * settings stored at the same index, and the active path uses the active settings. A single Paint
 * is reconfigured before every path, and the path count serves as the content version.
 */
package cn.norraria.pen.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import cn.norraria.pen.painting.CurveArtist
import cn.norraria.pen.painting.Painting
import cn.norraria.pen.pen.mm2pt

class PenCanvasView(context: Context) : CanvasView(context) {
    private val paint = Paint().apply {
        isAntiAlias = true
        strokeWidth = 0.5f.mm2pt()
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    var artist: CurveArtist? = null

    private fun updateSettings(settings: Painting.PenSettings) {
        paint.run {
            // penSize goes through mm2pt before it is used as the stroke width, and the colour is
            // replaced on every call.
            strokeWidth = settings.penSize.mm2pt()
            color = settings.penColor
        }
    }

    override fun drawConcreteContent(canvas: Canvas, fromVersion: Int) {
        val p = (artist?.painting ?: return)
        val paths = p.paths
        val settings = p.settings

        // settings must have an entry for each path index drawn here, because both lists are read
        // with the same i.
        for (i in fromVersion until paths.size) {
            updateSettings(settings[i])
            canvas.drawPath(paths[i], paint)
        }
    }

    override fun drawLiveContent(canvas: Canvas) {
        val p = (artist?.painting ?: return)
        updateSettings(p.activeSettings)
        // The active path is drawn even when it is empty, and no layer change is made here.
        canvas.drawPath(p.activePath, paint)
    }

    override fun getConcreteContentVersion(): Int =
        artist?.painting?.paths?.size ?: 0

    companion object {
        private const val TAG = "PenCanvasView"
    }
}
