/*
 * Draws an image drawable on a page through a chain of matrices and lets it be turned, with an
 * animation that settles it on the nearest quarter turn. The ImageView's own drawing is skipped:
 * onDraw builds canvasMatrix from imageTransformMatrix, the page scale, viewMatrix and
 * pageViewMatrix, in that order, and draws the drawable with bounds set to 100 mm wide in pt.
 * setPageInfo should run before drawing or computing transforms, since pageScale starts at 0 and
 * computeImageTransform divides by it. viewMatrix holds the user's edits, saveTransform and
 * restoreTransform snapshot it, and the listener fires when a settle animation finishes without
 * being cancelled.
 */
package cn.norraria.pen.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.appcompat.widget.AppCompatImageView
import cn.norraria.pen.pen.mm2pt
import cn.norraria.pen.utils.computeAng
import cn.norraria.pen.utils.computeDeltaAng
import cn.norraria.pen.utils.computeDist
import cn.norraria.pen.utils.dp2pxf
import cn.norraria.pen.utils.toDegree
import kotlin.math.PI
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sin

class BookPageImageView : AppCompatImageView {

    companion object {
        private const val TAG = "BookPageImageView"
    }

    /**
     * Scale from pt to page pixels, set by setPageInfo; while it is 0 the drawn image collapses to
     * a point.
     */
    private var pageScale: Float = 0f

    private val imageTransformMatrix = Matrix()
    /**
     * Returns the same Matrix instance, so callers that change it change what is drawn.
     */
    val pageTransformMatrix: Matrix
        get() = imageTransformMatrix

    private var isEditEnabled: Boolean = false

    // represent content scale, translation and rotation
    val viewMatrix: Matrix = Matrix()
    /**
     * Rebuilt on every onDraw and reused by performLongPress and strokeImage, so their rectangles
     * follow the last drawn frame.
     */
    private val canvasMatrix = Matrix()

    // save previous transform for temporary change
    private val savedDrawableMatrix = Matrix()

    /**
     * Milliseconds per degree of settle rotation: 45° gives 250 ms, while 30° gives 167 ms, which
     * minDuration raises to 200.
     */
    private val durationFactor = 5.5555553f
    private val minDuration: Long = 200
    /**
     * Total degrees for the running animation; lastDeltaAng is the part already applied, so each
     * frame applies only the increment.
     */
    private var deltaRotation: Float = 0f
    private var lastDeltaAng: Float = 0f

    private val minImageWidthPt: Float = 10f.mm2pt()
    private val minImageHeightPt: Float = 10f.mm2pt()
    val maxScale: Float
        get() = 5.0f

    var transformChangedListener: TransformChangedListener? = null

    constructor(context: Context) : super(context)

    private val strokePaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = dp2pxf(5f)
        color = Color.parseColor("#01A299")
    }

    fun setPageInfo(basicScale: Float, pageViewMatrix: Matrix) {
        pageScale = basicScale
        this.pageViewMatrix.set(pageViewMatrix)
    }

    fun setEditEnabled(enabled: Boolean) {
        isEditEnabled = enabled
        // Taking the snapshot on entry lets restoreTransform undo every change made while editing.
        if (enabled) saveTransform()

        invalidate()
    }

    fun saveTransform() {
        savedDrawableMatrix.set(this.viewMatrix)
    }

    fun restoreTransform() {
        this.viewMatrix.set(savedDrawableMatrix)
        invalidate()
    }

    // drawable center mapped by the image transform and scaled by the page scale
    fun getViewCenterPoint(point: FloatArray) {
        if (drawable == null) return
        updateBounds()
        point[0] = drawable.bounds.centerX().toFloat()
        point[1] = drawable.bounds.centerY().toFloat()
        // The image transform gives pt; multiplying by pageScale gives page pixels before
        // viewMatrix, which callers apply afterwards.
        imageTransformMatrix.mapPoints(point)
        point[0] *= pageScale
        point[1] *= pageScale
    }

    // smallest scale that keeps the image at least the minimum size in pt
    val minScale: Float
        get() {
            if (drawable == null) return 1f
            updateBounds()
            val wpx = drawable.bounds.width().toFloat()
            val hpx = drawable.bounds.height().toFloat()
            val wpt = imageTransformMatrix.mapRadius(wpx)
            val hpt = imageTransformMatrix.mapRadius(hpx)
            // Uses lengths under imageTransformMatrix only: an image mapped to 50 mm by 20 mm
            // gives max(0.2, 0.5) = 0.5.
            return max(minImageWidthPt / wpt, minImageHeightPt / hpt)
        }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // A new drawable drops the previous user edits.
        viewMatrix.reset()
    }

    data class ImageTransform(val translateX: Float, val translateY: Float, val scale: Float, val rotation: Float)

    fun computeImageTransform(): ImageTransform {
        // transform to Px
        val matrix = Matrix()
        calcPt2PxMatrix(matrix)

        // undo the page scale
        matrix.postScale(1f / pageScale, 1f / pageScale)

        // map vector
        val pts = floatArrayOf(0f, 0f, 1f, 0f)
        /**
         * Mapping the origin and the unit x vector gives translation from the first point, scale
         * from the vector's length and rotation from its direction; for a scale of 2 the mapped
         * vector has length 2.
         */
        matrix.mapPoints(pts)

        val rotation = -toDegree(computeRotation(pts))
        val translateX = pts[0]
        val translateY = pts[1]
        val scale = computeDist(pts[2] - pts[0], pts[3] - pts[1])
        return ImageTransform(translateX, translateY, scale, rotation)
    }

    fun performLongPress(x: Float, y: Float): Boolean {
        if (drawable == null) return false
        val r = drawable.bounds
        val rect = RectF(0f, 0f, r.width().toFloat(), r.height().toFloat())
        // mapRect yields the axis-aligned bounding box, so for a rotated image the hit area
        // includes the corners around it.
        computeRect(rect)
        if (rect.contains(x, y)) {
            Log.d(TAG, "performLongPress: ")
            performLongClick()
            return true
        }
        return false
    }

    private fun computeRect(rect: RectF) {
        canvasMatrix.mapRect(rect)
    }

    private fun updateRotationAnimation(t: Float) {
        if (drawable == null) return

        // t runs from 0 to 1 after easing, so ang is the cumulative rotation: with deltaRotation
        // -30, t 0.5 gives -15, and if -10 was applied already, this frame rotates -5.
        val ang = deltaRotation * t
        val deltaAng = ang - lastDeltaAng

        val center = floatArrayOf(0f, 0f)
        getViewCenterPoint(center)
        // The pivot is the image centre where it currently sits in the view, so the image turns in
        // place.
        viewMatrix.mapPoints(center)
        viewMatrix.postRotate(deltaAng, center[0], center[1])
        lastDeltaAng = ang

        this.postInvalidateOnAnimation()
    }

    private val rotationAnimator = ValueAnimator().apply {
        // Sine easing moves fast at first and slows to a stop at 1.
        interpolator = TimeInterpolator { input -> sin(input * PI / 2).toFloat() }
        addUpdateListener { animation ->
            updateRotationAnimation(animation.animatedValue as Float)
        }
        addListener(object : AnimatorListenerAdapter() {
            // ValueAnimator also calls onAnimationEnd after a cancel, so this flag keeps a
            // cancelled settle from notifying the listener.
            private var isCancel = false
            override fun onAnimationStart(animation: Animator) {
                isCancel = false
            }
            override fun onAnimationCancel(animation: Animator) {
                isCancel = true
            }
            override fun onAnimationEnd(animation: Animator) {
                if (!isCancel) {
                    // call only not cancel
                    transformChangedListener?.onChanged()
                }
            }
        })
    }

    private fun computeDesiredRotation(curAng: Float): Float {
        var minAng = Float.MAX_VALUE
        var curDeltaAng: Float
        var desiredAng = 0f
        // 0, 90, 180, 270
        val angles = floatArrayOf(0f, PI.toFloat() / 2, PI.toFloat(), 3 * PI.toFloat() / 2)

        for (ang in angles) {
            curDeltaAng = computeDeltaAng(ang, curAng).absoluteValue
            if (curDeltaAng < minAng) {
                minAng = curDeltaAng
                desiredAng = ang
            }
        }
        return desiredAng
    }

    private fun computeCurrentRotation(): Float {
        val center = floatArrayOf(0f, 0f)
        getViewCenterPoint(center)
        val centerX = center[0]
        val centerY = center[1]

        // A horizontal 100-unit vector from the centre, mapped through viewMatrix, shows how far
        // the user's edits have rotated the image.
        val vec = floatArrayOf(centerX, centerY, centerX + 100f, centerY)
        viewMatrix.mapPoints(vec)
        return computeRotation(vec)
    }

    private fun computeRotation(vec: FloatArray): Float {
        val dx = vec[2] - vec[0]
        val dy = vec[3] - vec[1]
        return computeAng(dx, dy)
    }

    fun settleRotation() {
        if (drawable == null) return
        val curAng = computeCurrentRotation()
        val nextAng = computeDesiredRotation(curAng)
        val deltaAng = computeDeltaAng(nextAng, curAng)
        val degree = toDegree(deltaAng)

        if (rotationAnimator.isRunning)
            // Cancelling does not notify the listener, and the new run starts from the current
            // angle.
            rotationAnimator.cancel()

        val duration = (durationFactor * degree.absoluteValue).roundToLong()
        rotationAnimator.duration = max(minDuration, duration)
        rotationAnimator.setFloatValues(0f, 1f)
        // Resetting progress makes the first frame apply the increment from zero.
        lastDeltaAng = 0f
        deltaRotation = -degree
        rotationAnimator.start()
        Log.d(TAG, "settleRotation: $curAng $nextAng $degree ${rotationAnimator.duration}")
    }

    private fun strokeImage(canvas: Canvas) {
        // Called only from onDraw after its null check, so drawable is present here.
        val r = drawable.bounds
        val rect = RectF(0f, 0f, r.width().toFloat(), r.height().toFloat())
        computeRect(rect)
        canvas.drawRect(rect, strokePaint)
    }

    // view <- canvas <- page transform
    private val pageViewMatrix = Matrix()

    private fun calcPt2PxMatrix(m: Matrix) {
        // postConcat appends to whatever m already holds, so callers pass an identity matrix.
        m.postConcat(imageTransformMatrix)
        m.postScale(pageScale, pageScale)
        m.postConcat(viewMatrix)
    }

    private fun updateCanvasMatrix() {
        canvasMatrix.reset()
        calcPt2PxMatrix(canvasMatrix)
        canvasMatrix.postConcat(pageViewMatrix)
    }

    private fun updateBounds() {
        // svg is loaded with 1pt/px, the width is scaled to 100mm in pt
        val pic_width = 100f.mm2pt()
        // Keeps the aspect ratio: an intrinsic 200 x 100 image becomes 100 mm by 50 mm in pt.
        val ratio = pic_width / drawable.intrinsicWidth
        val width = drawable.intrinsicWidth * ratio
        val height = drawable.intrinsicHeight * ratio
        drawable.setBounds(0, 0, width.roundToInt(), height.roundToInt())
    }

    override fun onDraw(canvas: Canvas) {
        // super is not called, the drawable is drawn with the canvas matrix
        val drawable = drawable ?: return
        // save and restore limit canvasMatrix to the drawable, so strokeImage draws its already
        // mapped rect in plain view coordinates.
        canvas.save()
        updateCanvasMatrix()
        canvas.concat(canvasMatrix)
        updateBounds()
        drawable.draw(canvas)
        canvas.restore()

        if (isEditEnabled) {
            strokeImage(canvas)
        }
    }

    interface TransformChangedListener {
        fun onChanged()
    }
}
