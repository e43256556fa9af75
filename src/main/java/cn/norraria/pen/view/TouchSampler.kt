/*
 * Turns raw single-finger touch events into a thinned stream of dots for listener. The down point
 * is reported until the finger moves past the system touch slop. After that, a new point is
 * reported only once it is at least minSampleDist from the last reported point. Lifting or
 * cancelling sends a final dot marked isUp.
 */
package cn.norraria.pen.view

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration

import cn.norraria.pen.utils.dp2px

import kotlin.math.sqrt

class TouchSampler(private val listener: Listener, context: Context) {

    interface Listener {
        fun addDot(x: Float, y: Float, isUp: Boolean)
    }

    companion object {
        private const val TAG = "TouchSampler"
    }

    private var isDown = false
    private var isDragging = false

    private var lastX = 0f
    private var lastY = 0f

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val minSampleDist = dp2px(2f)

    fun onTouchEvent(ev: MotionEvent): Boolean {
        // A second finger before dragging has started drops the stroke, and events are ignored
        // until the next down.
        if (isDown && !isDragging && ev.pointerCount != 1) {
            // 缩放中 直接取消
            isDown = false
            return false
        }

        if (ev.actionMasked != MotionEvent.ACTION_DOWN && !isDown) {
            // 在down之前误入 忽略
            return false
        }

        val result = when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isDown = true
                lastX = ev.x
                lastY = ev.y
                true
            }
            // Cancel is treated like a lift, so a stroke always gets its closing dot and the state
            // is reset for the next down.
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // end
                listener.addDot(ev.x, ev.y, true)
                isDown = false
                isDragging = false
                lastX = 0f
                lastY = 0f
                true
            }
            MotionEvent.ACTION_MOVE -> {
                // Every move that stays within the slop reports the down point again; lastX and
                // lastY still hold that point.
                if (!isDragging) {
                    val dist = sqrt((ev.x - lastX) * (ev.x - lastX) + (ev.y - lastY) * (ev.y - lastY))
                    isDragging = dist >= touchSlop
                    listener.addDot(lastX, lastY, false)
                }

                if (isDragging) {
                    val dist = sqrt((ev.x - lastX) * (ev.x - lastX) + (ev.y - lastY) * (ev.y - lastY))
                    // Spacing is measured from the last emitted dot, not the last event, so slow
                    // movement still produces a dot after enough travel.
                    if (dist >= minSampleDist) {
                        listener.addDot(ev.x, ev.y, false)
                        lastX = ev.x
                        lastY = ev.y
                    }
                }

                true
            }
            else -> {
                true // unknown action
            }
        }

        return result
    }
}
