/*
 * Records strokes as lists of path operations. Artists append moves, lines and curves to the
 * active stroke, and commit stores it with its Path, type and pen settings. Each stroke must be
 * preceded by begin, since begin drops the active ops. Committing empty ops stores nothing, and
 * reset clears everything and restores the default pen.
 */
package cn.norraria.pen.painting

import android.graphics.Color
import android.graphics.Path
import android.graphics.PointF

class Painting {

    data class PenSettings(val penSize: Float, val penColor: Int)

    interface PaintingOp

    data class MoveTo (val p: PointF): PaintingOp

    data class LineTo (val p: PointF): PaintingOp

    data class QuadTo (val p1: PointF, val p2: PointF): PaintingOp

    data class CubicTo (val p1: PointF, val p2: PointF, val p3: PointF): PaintingOp

    /**
     * These four lists grow together in commit and clear together in reset, so index i in each
     * describes the same stroke.
     */
    private val opsList = ArrayList<List<PaintingOp>>()
    private val pathList = ArrayList<Path>()
    private val typeList = ArrayList<Int>()

    private val activeOps = ArrayList<PaintingOp>()

    private val penSettingsList = ArrayList<PenSettings>()
    /**
     * Defaults to size 0.5 in black; reset restores this.
     */
    private var activePenSettings = PenSettings(0.5f, Color.BLACK)

    var width: Float = 0.0f
        private set
    var height: Float = 0.0f
        private set
    var activeType = 0
        private set

    fun setSize(width: Float, height: Float) {
        this.width = width
        this.height = height
    }

    fun moveTo(p: PointF) {
        activeOps.add(MoveTo(p))
    }

    fun lineTo(p: PointF) {
        activeOps.add(LineTo(p))
    }

    fun quadTo(p1: PointF, p2: PointF) {
        activeOps.add(QuadTo(p1, p2))
    }

    fun cubicTo(p1: PointF, p2: PointF, p3: PointF) {
        activeOps.add(CubicTo(p1, p2, p3))
    }

    fun begin(type: Int) {
        activeOps.clear()
        activeType = type
    }

    fun commit() {
        if (activeOps.isNotEmpty()) {
            // A fresh Path is built from the ops before they are cleared below.
            pathList.add(activePath)
            // toList copies the ops, so clearing activeOps afterwards leaves the stored stroke
            // intact.
            opsList.add(activeOps.toList())
            typeList.add(activeType)
            // PenSettings is immutable, so a later updatePenSettings replaces the active object
            // and leaves this stored one unchanged.
            penSettingsList.add(activePenSettings)

            activeOps.clear()
        }
    }

    /**
     * Replays the ops in order onto a new Path; an op of any other PaintingOp type matches no
     * branch and is skipped.
     */
    private fun toPath(ops: List<PaintingOp>): Path {
        val path = Path()

        for (op in ops) {
            when (op) {
                is MoveTo -> {
                    path.moveTo(op.p.x, op.p.y)
                }
                is LineTo -> {
                    path.lineTo(op.p.x, op.p.y)
                }
                is QuadTo -> {
                    path.quadTo(op.p1.x, op.p1.y, op.p2.x, op.p2.y)
                }
                is CubicTo -> {
                    path.cubicTo(op.p1.x, op.p1.y, op.p2.x, op.p2.y, op.p3.x, op.p3.y)
                }
            }
        }

        return path
    }

    /**
     * Rebuilt on every read, so each access returns a new Path.
     */
    val activePath: Path
        get() = toPath(activeOps)

    /**
     * Returns the internal list itself, typed read-only; it still changes as strokes are committed
     * or reset.
     */
    val paths: List<Path>
        get() = pathList

    val types: List<Int>
        get() = typeList

    val settings: List<PenSettings>
        get() = penSettingsList

    val activeSettings: PenSettings
        get() = activePenSettings

    fun updatePenSettings(penSize: Float, penColor: Int) {
        activePenSettings = PenSettings(penSize, penColor)
    }

    val ops: List<List<PaintingOp>>
        get() = opsList

    fun reset() {
        opsList.clear()
        pathList.clear()
        activeOps.clear()
        typeList.clear()
        penSettingsList.clear()
        // Width, height and activeType are left unchanged.
        updatePenSettings(0.5f, Color.BLACK)
    }
}
