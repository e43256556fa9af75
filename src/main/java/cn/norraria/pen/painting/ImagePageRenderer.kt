/*
 * Draws a page's data into a bitmap, with mark stroke width and color chosen by the normal or
 * group flag. The canvas is scaled so that page coordinates span the bitmap's width.
 */
package cn.norraria.pen.painting

import android.graphics.Bitmap
import android.graphics.Canvas
import cn.norraria.pen.model.BookPageData
import cn.norraria.pen.model.BookPageSettings
import cn.norraria.pen.view.MarkCanvasView

class ImagePageRenderer: CanvasPageRenderer() {
    companion object {
        private const val TAG = "PdfPageRenderer"
    }

    suspend fun render(
        bitmap: Bitmap,
        data: BookPageData,
        bookPageSettings: BookPageSettings,
        isNormal: Boolean,
        showMark: Boolean = true
    ) {
        // For example, a 2000-pixel-wide bitmap for a page 1000 wide gives 2.0, and the same
        // factor is used on both axes so the aspect ratio holds.
        val scale = bitmap.width / bookPageSettings.pageWidth // 需要根据Bitmap的size来确定缩放

        setData(data)
        // The canvas writes straight into the bitmap's pixels, so the bitmap must be mutable.
        val canvas = Canvas(bitmap)
        canvas.scale(scale, scale)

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
