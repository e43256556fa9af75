/*
 * Sends each stroke to a helper artist chosen by the active type. Mark strokes become smoothed
 * curves and every other type becomes straight lines, both written into the same Painting.
 */
package cn.norraria.pen.painting

import android.graphics.PointF
import cn.norraria.pen.view.MarkCanvasView

class MarkArtist(painting: Painting) : CurveArtist(painting) {

    private val markArtist = SmoothArtist(painting)
    private val eraserArtist = DirectArtist(painting)

    override fun sketch(points: List<PointF>) {
        // Only this object's activeType, set through setType, decides the branch; the helper
        // artists' own types are never read.
        if (activeType == MarkCanvasView.TYPE_MARK) {
            markArtist.sketch(points)
        } else {
            eraserArtist.sketch(points)
        }
    }
}
