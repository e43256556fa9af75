/*
 * Joins a stroke's points with straight lines starting at the first point; fewer than two points
 * add nothing.
 */
package cn.norraria.pen.painting

import android.graphics.PointF

class DirectArtist(painting: Painting) : CurveArtist(painting) {

    override fun sketch(points: List<PointF>) {
        if (points.size < 2) {
            return
        }

        painting.moveTo(points[0])
        for (i in 1 until points.size) {
            painting.lineTo(points[i])
        }
    }
}
