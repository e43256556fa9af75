/*
 * Adds pinch zoom and panning around BookPageView children by keeping one transform matrix.
 * dispatchDraw applies that matrix when painting, and touch coordinates are mapped back through
 * its inverse before they reach a child. Every touch is intercepted and then routed in
 * onTouchEvent. A child that needs full events gets them raw. Otherwise the scale detector runs,
 * and while no scale is in progress a child that wants the touch gets mapped copies. Everything
 * else pans through the drag detector. adjustTranslate runs after each zoom or pan, so the page
 * always covers the view.
 */
package cn.norraria.pen.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.children

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 为{@link BookPageView}提供手势支持
 */
class BookPageGestureWrapper(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {
    companion object {
        private const val TAG = "BookPageGestureWrapper"
        /**
         * The total zoom is kept between 1x and this value.
         */
        private const val MAX_SCALE = 2f
    }

    /**
     * Set only while buildDrawingCache runs, so that dispatchDraw renders the children for real
     * and does not draw the cache bitmap into itself.
     */
    private var isBuildingCache = false
    /**
     * Set once a second pointer or a scale appears, and reset only on the next ACTION_DOWN. While
     * set, a pan never hands the gesture back to the parent.
     */
    private var isPrepareToScale = false
    internal val viewTransformMatrix = Matrix()
    /**
     * Snapshot of the matrix as of the last inversion, so that ensureInvertMatrix can skip
     * inverting a matrix that has not changed.
     */
    private val lastViewTransformMatrix = Matrix()
    private val invertMatrix = Matrix()

    private val scaleGestureDetector by lazy { ScaleGestureDetector(context, scaleGestureListener) }
    private val scaleGestureListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        private var px = 0f
        private var py = 0f

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            //detector.focusX/Y确定缩放中心
            //因为缩放变换一直在变，所以每次缩放要实时计算一遍最大缩放倍数
            val scaleX = (detector.scaleFactor - 1).let { it * 2 + 1 }
            // The matrix holds only uniform scale plus translation, so mapping a unit radius reads
            // back the current zoom.
            val currentScale = viewTransformMatrix.mapRadius(1f)
            val maxScale = MAX_SCALE / currentScale
            val minScale = 1f / currentScale
            // The step is clamped so the resulting zoom stays within 1x to MAX_SCALE. Example: at
            // a zoom of 1.8 the largest allowed step is 2/1.8 ≈ 1.11, so a step of 1.2 ends the
            // zoom at exactly 2.
            val adjustedScale = max(minScale, min(maxScale, scaleX))
            viewTransformMatrix.postScale(
                adjustedScale,
                adjustedScale,
                px,
                py
            )
            adjustTranslate(doAdjust = true)
            postInvalidateOnAnimation()
            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            // The pivot is fixed at the gesture's starting focus rather than following the
            // fingers.
            px = detector.focusX
            py = detector.focusY
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            postInvalidateOnAnimation()
        }
    }

    private fun doScroll(dx: Float, dy: Float) {
        viewTransformMatrix.postTranslate(dx, dy)
        val adjustedTranslate = floatArrayOf(0f, 0f)
        // adjustTranslate both applies the edge correction and reports it.
        adjustTranslate(adjustedTranslate)
        var clearCache = false
        if (!isPrepareToScale) {
            // A horizontal move that the correction fully undid means the page is against an edge.
            // If the move is mostly sideways, or the page is unzoomed, the parent may intercept
            // again. Example: at zoom 1 a dx of -30 is corrected by +30, so the gesture is
            // released.
            if (dx != 0f && adjustedTranslate[0] == -dx &&
                (abs(dx) > 2 * abs(dy) || viewTransformMatrix.mapRadius(1f) == 1f)
            ) {
                parent.requestDisallowInterceptTouchEvent(false)
                clearCache = true
            }
        }
        if (!clearCache) {
            postInvalidateOnAnimation()
        }
    }

    private val dragGestureDetector by lazy { GestureDetector(context, dragGestureListener) }
    private val dragGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // Scroll distances are the previous position minus the current one, so they are
            // negated to move the page with the finger.
            doScroll(-distanceX, -distanceY)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            mapMotionEvent(e).let {
                performLongPress(it)
                it.recycle()
            }
        }
    }

    override fun buildDrawingCache(autoScale: Boolean) {
        isBuildingCache = true
        super.buildDrawingCache(autoScale)
        isBuildingCache = false
    }

    override fun setDrawingCacheEnabled(enabled: Boolean) {
        if (enabled == false) {
            postInvalidateOnAnimation()
        }
        super.setDrawingCacheEnabled(enabled)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The cached bitmap already contains the transform, so the matrix is applied only when the
        // children are drawn live.
        if (isDrawingCacheEnabled && !isBuildingCache) {
            canvas.drawBitmap(getDrawingCache(false), 0f, 0f, null)
        } else {
            canvas.concat(viewTransformMatrix)
            super.dispatchDraw(canvas)
        }
    }

    // 返回新的MotionEvent. 需要使用完后手动调用recycle清理
    private fun mapMotionEvent(ev: MotionEvent): MotionEvent {
        // The copy carries page coordinates. The caller owns it and must recycle it.
        val copy = MotionEvent.obtain(ev)
        ensureInvertMatrix()
        val point = floatArrayOf(ev.x, ev.y)
        invertMatrix.mapPoints(point)
        copy.setLocation(point[0], point[1])
        return copy
    }

    /**
     * 调整page位置, 返回x, y方向调整量分别存储在adjust的0和1位
     */
    private fun adjustTranslate(
        adjust: FloatArray? = null,
        doAdjust: Boolean = true
    ) {
        val width = width.toFloat()
        val height = height.toFloat()
        //不能移出可视范围
        val rectF = floatArrayOf(0f, 0f, width, height)
        viewTransformMatrix.mapPoints(rectF)
        var dx = 0f
        var dy = 0f
        // First, a right or bottom edge pulled inside the view is pushed back out to the view's
        // edge.
        if (rectF[2] < width) {
            dx = width - rectF[2]
        }
        if (rectF[3] < height) {
            dy = height - rectF[3]
        }
        // Then the left and top edges are clamped to at most 0. Example with width 1000 at 2x: a
        // left edge at 100 gives dx = min(100, 0) - 100 = -100.
        dx = min(rectF[0] + dx, 0f) - rectF[0]
        dy = min(rectF[1] + dy, 0f) - rectF[1]

        // A page still narrower or shorter than the view is centred in the remaining space.
        if ((rectF[2] + dx) < width) {
            dx += ((width - rectF[2] - dx) / 2)
        }
        if ((rectF[3] + dy) < height) {
            dy += ((height - rectF[3] - dy) / 2)
        }
        if (adjust != null) {
            adjust[0] = dx
            adjust[1] = dy
        }
        if (doAdjust) {
            if (dx != 0f) {
                Log.d(TAG, "adjustTranslate: $dx $dy")
            }
            viewTransformMatrix.postTranslate(dx, dy)
        }
    }

    private fun ensureInvertMatrix() {
        if (lastViewTransformMatrix != viewTransformMatrix) {
            viewTransformMatrix.invert(invertMatrix)
            lastViewTransformMatrix.set(viewTransformMatrix)
        }
    }

    /**
     * Returns the first BookPageView, in child order, that asks for the touch, or null.
     */
    private fun findChildToHandleTouchEvent(): BookPageView? {
        for (child in children) {
            if (child is BookPageView) {
                if (child.wantToConsumeTouchEvent()) {
                    return child
                }
            }
        }
        return null
    }

    internal fun performLongPress(copy: MotionEvent) {
        for (child in children) {
            if (child is BookPageView) {
                // Stops at the first child that handles the long press.
                if (child.performLongPress(copy)) {
                    return
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Every touch comes to onTouchEvent, so the children see only what it forwards, mostly
        // mapped into page coordinates.
        return true
    }

    private var lastTouchChild: View? = null
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The child that gets the release or cancel below is not sent it a second time further on.
        val released = lastTouchChild.takeIf {
            ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_UP -> {
                lastTouchChild?.let {
                    mapMotionEvent(ev).let { copy ->
                        it.onTouchEvent(copy)
                        copy.recycle()
                    }
                }
                lastTouchChild = null
                parent.requestDisallowInterceptTouchEvent(false)

            }
            MotionEvent.ACTION_DOWN -> {
                isPrepareToScale = false
                lastTouchChild = null
                // Keeps ancestors from taking the gesture until doScroll or a release hands it
                // back.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_CANCEL -> {
                lastTouchChild?.let {
                    mapMotionEvent(ev).let { copy ->
                        it.onTouchEvent(copy)
                        copy.recycle()
                    }
                }
                lastTouchChild = null
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        val handleTouchEventChild = findChildToHandleTouchEvent()
        if (handleTouchEventChild != null && handleTouchEventChild.needFullTouchEvent()) {
            // This child gets the raw, unmapped event and bypasses scaling and panning.
            handleTouchEventChild.onTouchEvent(ev)
            return true
        }

        if (!isPrepareToScale) {
            isPrepareToScale = scaleGestureDetector.isInProgress || ev.pointerCount > 1
        }
        scaleGestureDetector.onTouchEvent(ev)

        if (!scaleGestureDetector.isInProgress && handleTouchEventChild != null) {
            lastTouchChild?.let {
                if (it != handleTouchEventChild) {
                    // When the target child changes, the previous child is sent a mapped copy
                    // marked ACTION_CANCEL.
                    mapMotionEvent(ev).let { copy ->
                        copy.action = MotionEvent.ACTION_CANCEL
                        it.onTouchEvent(copy)
                        copy.recycle()
                    }
                }
            }
            lastTouchChild = handleTouchEventChild
            if (handleTouchEventChild !== released) mapMotionEvent(ev).let { copy ->
                handleTouchEventChild.onTouchEvent(copy)
                copy.recycle()
            }
            return true
        }
        // Panning happens only while no scale is in progress and no child claims the touch.
        dragGestureDetector.onTouchEvent(ev)
        return true
    }
}
