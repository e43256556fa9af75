/*
 * Draws a two-row picker: pen-size strokes in the top half of the view and colour swatches in the
 * bottom half. Both rows spread their items evenly between the side paddings. updateSettings must
 * run first, because until then onDraw draws nothing and taps are ignored. A single tap is mapped
 * back to an item index from the same layout maths used for drawing. That index updates the
 * highlight and is reported to listener.
 */
package cn.norraria.pen.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import cn.norraria.pen.utils.dp2pxf

import kotlin.math.max
import kotlin.math.min

@SuppressLint("ClickableViewAccessibility")
class PenSettingsView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Stored already scaled by updateSettings, so each value is the stroke width passed straight
     * to the paint.
     */
    private var penSizeSettings: List<Float>? = null
    private var colorSettings: List<Int>? = null

    /**
     * Indexes are not range-checked, so callers must keep them within the current lists.
     */
    private var selectedPenSizeIndex = 0
    private var selectedColorIndex = 0

    // settings for draw content
    private val contentPadding = dp2pxf(16f)
    private val lineSize = dp2pxf(16f)
    private val iconSize = dp2pxf(24f)

    private val linePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    private val colorPaint = Paint().apply {
        isAntiAlias = true
    }

    var listener: PenSettingsListener? = null

    private val gestureListener: GestureDetector.OnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (e != null) {
                handleClick(e.x, e.y)
            }
            return true
        }
    }

    private val gestureDetector = GestureDetector(context, gestureListener)

    fun updateSettings(penSizeSettings: List<Float>, colorSettings: List<Int>) {
        var scale = dp2pxf(1f)
        // Each size is multiplied by dp2pxf(1f) / 0.2; if that call returned 3, a size of 2 would
        // become a 30-unit stroke.
        this.penSizeSettings = penSizeSettings.map {
            scale / 0.2f * it
        }
        this.colorSettings = colorSettings
        // Selections go back to the first item because the old indexes may not exist in the new
        // lists.
        selectedPenSizeIndex = 0
        selectedColorIndex = 0
        invalidate()
    }

    fun setSelectedPenSize(index: Int) {
        selectedPenSizeIndex = index
        invalidate()
    }

    fun setSelectedColor(index: Int) {
        selectedColorIndex = index
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (penSizeSettings == null) {
            return
        }

        drawLines(canvas)
        drawColors(canvas)
    }

    private fun drawLines(canvas: Canvas) {
        val sizes = penSizeSettings!!
        val viewCenterY = height / 2f

        val leftOfLine = contentPadding + (iconSize - lineSize) / 2f
        // The gap between item slots puts the first icon at the left padding and the last at the
        // right padding; max(1, …) stops a one-item list from dividing by zero.
        val nextLineMargin =
            (width - contentPadding * 2 - iconSize * sizes.size) / max(1, sizes.size - 1)
        // The selected stroke takes the currently selected colour, so changing the colour also
        // recolours the highlighted size.
        val selectedColor = colorSettings!![selectedColorIndex]
        val normalColor = Color.parseColor("#CCCCCC")

        canvas.save()
        // The diagonal stroke is centred horizontally in its icon slot; the vertical offset is
        // measured within the top half.
        canvas.translate(leftOfLine, (viewCenterY - lineSize) / 2f)

        for ((index, size) in sizes.withIndex()) {
            linePaint.color = if (selectedPenSizeIndex == index) selectedColor else normalColor
            linePaint.strokeWidth = size
            canvas.drawLine(0f, 0f, lineSize, lineSize, linePaint)
            canvas.translate(iconSize + nextLineMargin, 0f)
        }

        canvas.restore()
    }

    private fun drawColors(canvas: Canvas) {
        val colors = colorSettings!!
        val viewCenterY = height / 2f
        val colorRadius = iconSize / 2f
        val colorOffset = (viewCenterY - iconSize) / 2f
        val leftOfColor = contentPadding
        val nextColorMargin =
            (width - contentPadding * 2 - iconSize * colors.size) / max(1, colors.size - 1)
        canvas.save()
        canvas.translate(leftOfColor, viewCenterY + colorOffset)
        for ((index, color) in colors.withIndex()) {
            colorPaint.color = color
            canvas.drawCircle(colorRadius, colorRadius, colorRadius, colorPaint)
            // A smaller white dot drawn over the swatch marks the selection.
            if (selectedColorIndex == index) {
                colorPaint.color = Color.WHITE
                canvas.drawCircle(colorRadius, colorRadius, colorRadius / 2f, colorPaint)
            }
            canvas.translate(iconSize + nextColorMargin, 0f)
        }
        canvas.restore()
    }

    private fun handleClick(x: Float, y: Float) {
        if (penSizeSettings == null || colorSettings == null) {
            return
        }
        val viewCenterY = height / 2f
        // The top half selects a pen size and the bottom half selects a colour, matching the two
        // rows in onDraw.
        val clickOnLine = y < viewCenterY
        val total = if (clickOnLine) penSizeSettings!!.size else colorSettings!!.size
        val remaining = width - contentPadding * 2 - iconSize * total
        val offset = remaining / max(1, total - 1)
        val itemWidth = iconSize + offset
        val halfItemWidth = offset / 2f
        // Adding half the gap shifts each hit zone so a tap in a gap goes to the nearer item; the
        // result is then clamped into range. With width 400, padding 16, icon 24 and 5 items the
        // gap is 62 and the slot is 86, so x = 120 gives (120 − 16 + 31) / 86 = 1.57, which is
        // index 1.
        val index = max(
            0,
            min(
                total - 1,
                ((x - contentPadding + halfItemWidth) / itemWidth).toInt()
            )
        )

        if (clickOnLine) {
            setSelectedPenSize(index)
            listener?.onPenSizeChanged(index)
        } else {
            setSelectedColor(index)
            listener?.onColorChanged(index)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true keeps the rest of the gesture coming to this view, so the detector can
        // see the whole tap.
        gestureDetector.onTouchEvent(event)
        return true
    }

    interface PenSettingsListener {
        fun onPenSizeChanged(index: Int)
        fun onColorChanged(index: Int)
    }
}
