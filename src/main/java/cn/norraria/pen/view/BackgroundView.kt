/*
 * Paints the plain backdrop of a book page in one of three styles: nothing, a centred grid of
 * dots, or ruled lines across the padded writing area. All sizes come from the BookPageSettings
 * last passed in. Each setter stores its value and invalidates, so onDraw repaints with the new
 * type or page, and nothing is drawn until settings arrive.
 */
package cn.norraria.pen.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

import cn.norraria.pen.model.BookPageSettings
import cn.norraria.pen.pen.mm2pt

class BackgroundView(context: Context) : View(context) {
    companion object {
        const val TYPE_NONE = 0x1 //无背景
        const val TYPE_DOT = 0x2 //点阵
        const val TYPE_LINE = 0x3 //条纹
    }

    private var type = TYPE_LINE
    private var settings: BookPageSettings? = null

    private val dotPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#EEEEEE")
    }
    private val linePaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#EEEEEE")
        style = Paint.Style.STROKE
        strokeWidth = 0.3f.mm2pt()
    }

    fun setType(type: Int) {
        this.type = type
        invalidate()
    }

    fun setPageSettings(settings: BookPageSettings) {
        this.settings = settings
        invalidate()
    }

    private fun drawDots(canvas: Canvas) {
        val st = settings!!
        val columnWidth = 10f.mm2pt()
        val rowHeight = 10f.mm2pt()
        val insets = 2f.mm2pt()

        // Only whole 10-unit cells that fit inside the two insets are counted, and the spare width
        // is split evenly to centre the grid. Example in one unit: pageWidth 105 gives (105-4)/10
        // = 10 columns, so the first column sits at (105-100)/2 = 2.5.
        val columnCount = ((st.pageWidth - insets * 2) / columnWidth).toInt()
        val rowCount = ((st.pageHeight - insets * 2) / rowHeight).toInt()

        var left = (st.pageWidth - columnCount * columnWidth) / 2
        val dotRadius = 0.75f.mm2pt()
        // The loops run to the page edge, not to the counted cells, so with the numbers above dots
        // land at 2.5 through 102.5, which is eleven columns.
        while (left < st.pageWidth) {
            var top = (st.pageHeight - rowCount * rowHeight) / 2
            while (top < st.pageHeight) {
                canvas.drawCircle(left, top, dotRadius, dotPaint)
                top += rowHeight
            }
            left += columnWidth
        }
    }

    private fun drawLines(canvas: Canvas) {
        val st = settings!!
        val rowHeight = (st.pageHeight - st.paddingTop - st.paddingBottom) / st.lines
        val left = st.paddingLeft
        val right = st.pageWidth - st.paddingRight
        val top = st.paddingTop
        // The range is inclusive, so lines + 1 rules are drawn, from paddingTop down to the bottom
        // padding edge.
        for (i in 0..st.lines) {
            val y = top + i * rowHeight
            canvas.drawLine(left, y, right, y, linePaint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        when {
            // TYPE_NONE is tested before settings, and any other value, including unknown ones,
            // falls through to ruled lines.
            type == TYPE_NONE -> return
            settings == null -> return
            type == TYPE_DOT -> drawDots(canvas)
            else -> drawLines(canvas)
        }
    }
}
