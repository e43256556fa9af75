/*
 * Collects touch points for one stroke and, on each commit, has the subclass's sketch rebuild the
 * whole stroke as operations on the shared Painting. The Painting stores the stroke once a point
 * marks its end. If the type or pen settings change while points are held, the current stroke is
 * first ended at the last point received, so one stored stroke never mixes types or pens.
 */
package cn.norraria.pen.painting

import android.graphics.PointF

abstract class CurveArtist(val painting: Painting) {

    companion object {
        private const val TAG = "CurveArtist"
    }

    protected var activeType = 0

    private var isUp: Boolean = false

    private val activePoints = ArrayList<PointF>()
    private val lastPoint = PointF()

    fun reset() {
        activePoints.clear()
        isUp = false
        activeType = 0
        painting.reset()
    }

    // 检查传进来的type是否一致
    fun setType(type: Int) {
        if (type != activeType && activePoints.isNotEmpty()) {
            addDot(lastPoint.x, lastPoint.y, true) // 先结束现在的touch再开始新的
        }
        activeType = type
    }

    fun updatePenSettings(penSize: Float, penColor: Int) {
        val activePenSettings = painting.activeSettings
        if (activePenSettings.penSize == penSize && activePenSettings.penColor == penColor) {
            return
        } else {
            if (activePoints.isNotEmpty()) {
                addDot(lastPoint.x, lastPoint.y, true) // 先结束现在的touch再开始新的
            }
            painting.updatePenSettings(penSize, penColor)
        }
    }

    fun addDot(x: Float, y: Float, isUp: Boolean) {
        this.isUp = isUp
        activePoints.add(PointF(x, y))
        lastPoint.set(x, y) // 记录收到的最后一个点
        if (isUp) {
            commit()
        }
    }

    /**
     * Each call restarts the active ops through begin and re-sketches every held point; only an
     * end point stores the stroke and clears the points.
     */
    fun commit() {
        painting.begin(activeType)
        sketch(activePoints)

        if (isUp) {
            painting.commit()

            activePoints.clear()
        }
    }

    fun commitForce() {
        isUp = true
        commit()
    }

    abstract fun sketch(points: List<PointF>)
}
