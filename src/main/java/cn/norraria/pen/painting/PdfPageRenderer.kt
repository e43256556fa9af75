/*
 * Draws a page's data straight onto a caller's canvas without scaling, so any transform is up to
 * the caller. The normal flag picks either the normal or the group mark stroke width and color for
 * the draw call.
 */
package cn.norraria.pen.painting

import android.graphics.Canvas
import cn.norraria.pen.model.BookPageData
import cn.norraria.pen.view.MarkCanvasView

class PdfPageRenderer : CanvasPageRenderer() {
    companion object {
        private const val TAG = "PdfPageRenderer"
    }

    suspend fun render(
        canvas: Canvas,
        data: BookPageData,
        isNormal: Boolean,
        showMark: Boolean = true
    ) {
        setData(data)

        val markStrokeWidth: Float
        val markStrokeColor: Int

        if (isNormal) {
            markStrokeWidth = MarkCanvasView.NORMAL_MARK_STROKE_WIDTH
            markStrokeColor = MarkCanvasView.NORMAL_MARK_COLOR
        } else {
            markStrokeWidth = MarkCanvasView.GROUP_MARK_STROKE_WIDTH
            markStrokeColor = MarkCanvasView.GROUP_MARK_COLOR
        }

        draw(canvas, showMark, markStrokeWidth, markStrokeColor)
    }
}
