/*
 * Turns touch events into drag, pinch-zoom and two-finger rotation, applied directly to a Matrix
 * owned by the caller, and calls the listener after each change. setMatrix must run before the
 * first touch event because the matrix is lateinit. onTouchEvent passes each event to the scale
 * detector, then the drag detector, then the rotation tracker. Dragging is suppressed while a
 * pinch is in progress or while two fingers are tracked for rotation. Zoom and rotation pivot on a
 * content point mapped through the current matrix.
 */
package cn.norraria.pen.view

import android.content.Context
import android.graphics.Matrix
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import cn.norraria.pen.utils.computeAng
import cn.norraria.pen.utils.computeDeltaAng
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class MatrixGestureDetector(context: Context, val listener: Listener) {
    companion object {
        private const val TAG = "MatrixGestureDetector"
        private const val pi = PI.toFloat()
        /**
         * Rotation starts only once the angle change since the first two-finger event reaches this
         * value, in the units that computeDeltaAng returns.
         */
        private const val ROTATE_ANG_SLOP = 0.08726647f
    }

    interface Listener {
        fun onMatrixUpdate()
    }

    private lateinit var matrix: Matrix
    private var pivotX = 0f
    private var pivotY = 0f
    private var minScale = 1f
    private var maxScale = 1f
    private var translateScale = 1f

    private val dragGestureDetector: GestureDetector by lazy {
        GestureDetector(context, dragGestureListener)
    }
    private val scaleGestureDetector: ScaleGestureDetector by lazy {
        ScaleGestureDetector(context, scaleGestureListener)
    }
    private var isRotatingBegin = false
    private var isRotating = false
    private var lastAng = 0f

    /**
     * x and y are in content coordinates; each zoom or rotation maps them through the matrix to
     * find the pivot on screen.
     */
    fun setMatrix(
            matrix: Matrix,
            x: Float,
            y: Float,
            minScale: Float,
            maxScale: Float,
            translateScale: Float
    ) {
        this.pivotX = x
        this.pivotY = y
        this.matrix = matrix
        this.minScale = minScale
        this.maxScale = maxScale
        this.translateScale = translateScale
    }

    private val dragGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
        ): Boolean {
            if (scaleGestureDetector.isInProgress || isRotatingBegin) return false
            // distanceX and distanceY are the previous position minus the current one, so they are
            // negated; translateScale scales the movement.
            matrix.postTranslate(-distanceX * translateScale, -distanceY * translateScale)
            listener.onMatrixUpdate()
            return true
        }
    }

    private val scaleGestureListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val src = floatArrayOf(pivotX, pivotY)
            matrix.mapPoints(src)
            // Doubling the step makes zoom twice as responsive: a scaleFactor of 1.1 becomes a
            // step of 1.2.
            val factor = (detector.scaleFactor - 1f) * 2f
            // During zooming, the scale is precisely same as the magnitude of matrix

            // get current scale value to compare with the limitation
            val scale = matrix.mapRadius(1f)
            // Clamps the step so the resulting scale stays within minScale and maxScale. For
            // example, with scale 2, maxScale 3 and a candidate step of 2, this gives min(1.5, 2)
            // = 1.5, which ends at exactly 3.
            val value = max(minScale / scale, min(maxScale / scale, factor + 1f))
            matrix.postScale(value, value, src[0], src[1])
            listener.onMatrixUpdate()
            return true
        }
    }

    private fun doRotate(ang: Float) {
        val src = floatArrayOf(pivotX, pivotY)
        matrix.mapPoints(src)

        // ang is in radians, while postRotate takes degrees.
        val deg = ang * 180 / pi
        matrix.postRotate(deg, src[0], src[1])
        listener.onMatrixUpdate()
        Log.d(TAG, "doRotate: $deg ${src[0]} ${src[1]}")
    }

    private fun dist(dx: Float, dy: Float) = sqrt(dx * dx + dy * dy)

    private fun detectRotation(ev: MotionEvent) {
        if (ev.pointerCount != 2) {
            isRotatingBegin = false
            // not two fingers, just ignore rotation
            return
        }
        // The angle of the first pointer around the midpoint of the two pointers gives the
        // orientation of the finger pair.
        val centerX = (ev.getX(0) + ev.getX(1)) / 2
        val centerY = (ev.getY(0) + ev.getY(1)) / 2

        val offsetX = ev.getX(0) - centerX
        val offsetY = ev.getY(0) - centerY

        val currentAng = computeAng(offsetX, offsetY)
        // The first two-finger event only records a baseline angle.
        if (!isRotatingBegin) {
            lastAng = currentAng
            isRotatingBegin = true
            isRotating = false
            return
        }
        val deltaAng = computeDeltaAng(currentAng, lastAng)
        if (!isRotating) {
            isRotating = abs(deltaAng) >= ROTATE_ANG_SLOP
            if (isRotating) lastAng = currentAng
        } else {
            // Rotates by the negated change and moves the baseline, so each event applies only its
            // own increment.
            doRotate(-deltaAng)
            lastAng = currentAng
        }
    }

    fun onTouchEvent(ev: MotionEvent) {
        // The scale detector runs first so that isInProgress is current when onScroll checks it.
        // Rotation runs last, so onScroll sees the rotation state left by earlier events.
        scaleGestureDetector.onTouchEvent(ev)
        dragGestureDetector.onTouchEvent(ev)
        detectRotation(ev)
    }
}
