/*
 * Smooths a stroke into quadratic curves that end at midpoints, then finishes with a cubic or a
 * quadratic through the last points.
 */
package cn.norraria.pen.painting

import android.graphics.PointF

class SmoothArtist(painting: Painting) : CurveArtist(painting) {

    override fun sketch(points: List<PointF>) {
        if (points.size < 2) {
            // 如果收到的点少于两个，则画不出线
            return
        }
        painting.moveTo(points[0])

        if (points.size < 3) {
            painting.lineTo(points[1])
            return
        }

        var lastIndex = 1

        // 每次跳两个点，以当前点和隔一个的点的中点作为二次曲线的终点
        while (lastIndex + 3 < points.size) {
            val start = points[lastIndex]
            val end = points[lastIndex + 2]

            val middle = PointF(
                (start.x + end.x) / 2.0f,
                (start.y + end.y) / 2.0f
            )
            painting.quadTo(start, middle)
            lastIndex += 2
        }

        // Continuing the 6-point case, 3+2<6 gives a cubic through points 3, 4 and 5; with 5
        // points it would be a quad through points 3 and 4.
        if (lastIndex + 2 < points.size) {
            painting.cubicTo(points[lastIndex], points[lastIndex + 1], points[lastIndex + 2])
        } else {
            painting.quadTo(points[lastIndex], points[lastIndex + 1])
        }
    }
}
