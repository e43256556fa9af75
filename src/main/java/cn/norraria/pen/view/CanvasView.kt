/*
 * An abstract View that draws a subclass's content into an offscreen bitmap of the page size times
 * postScale, and then draws that bitmap and the live content through the page matrix. Subclasses
 * report a content version; onDraw draws into the cache only when that version differs from the
 * cached one, and passes the old version so that only newer content needs drawing. A new bitmap or
 * refreshCache clears the cache and resets it to version 0. setPageInfo must run before onDraw,
 * because pageViewMatrix is lateinit; BookPageView calls it on every dispatchDraw.
 */
package cn.norraria.pen.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.view.View
import kotlin.math.roundToInt

abstract class CanvasView(context: Context) : View(context) {
    companion object {
        private const val TAG = "CanvasView"
    }

    // 页面缩放
    private var pageScale = 0f

    // 页面缩放的反过来的缩放，用于把图层缩放
    private var pageInvertScale = 0f

    // 页面矩阵
    private lateinit var pageViewMatrix: Matrix

    // 页面宽度
    private var pageWidth = 0f

    // 页面高度
    private var pageHeight = 0f

    // 视图缓存
    private var viewCache: Bitmap? = null

    // 缓存的版本号
    private var cacheVersion = 0

    // 是否需要刷新
    private var refreshCache = true

    fun setPageInfo(basicWidth: Float, basicHeight: Float, basicScale: Float,
                    postScale: Float, pageViewMatrix: Matrix) {
        // Example: a 400 px basic width with postScale 2 and basic scale 0.672 gives an 800 px
        // bitmap, a pageScale of 1.344 and a pageInvertScale of 0.5.
        this.pageWidth = basicWidth * postScale
        this.pageHeight = basicHeight * postScale
        this.pageScale = basicScale * postScale
        this.pageInvertScale = 1 / postScale
        this.pageViewMatrix = pageViewMatrix
    }

    /**
     * 强制刷新缓存
     */
    fun refreshCache() {
        refreshCache = true
        invalidate()
    }

    /**
     * 创建或重设缓存大小
     */
    private fun checkCache() {
        val width = pageWidth.roundToInt()
        val height = pageHeight.roundToInt()
        // No bitmap is made before the page size is known, and onDraw then draws nothing.
        if (width == 0) {
            return
        }
        if (viewCache == null || viewCache?.width != width || viewCache?.height != height) {
            viewCache?.recycle()
            viewCache = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // -1 marks a new bitmap whose contents are unknown, which makes onDraw clear it and
            // redraw from version 0.
            cacheVersion = -1
        }
    }

    /**
     * 获取具体内容的版本，当该版本号变化时刷新缓存
     */
    abstract fun getConcreteContentVersion(): Int

    /**
     * 在缓存上绘制具体内容
     */
    abstract fun drawConcreteContent(canvas: Canvas, fromVersion: Int)

    /**
     * 绘制要在缓存后绘制的内容
     */
    abstract fun drawLiveContent(canvas: Canvas)

    override fun onDraw(canvas: Canvas) {
        checkCache()
        viewCache ?: return
        // 视图版本不同时，刷新缓存
        if (cacheVersion == -1 || refreshCache) {
            // After a clear, version 0 is passed as fromVersion, so the subclass redraws from its
            // beginning.
            cacheVersion = 0
            viewCache!!.eraseColor(Color.TRANSPARENT)
            refreshCache = false
        }
        val currentVersion = getConcreteContentVersion()
        if (currentVersion != cacheVersion) {
            // 在缓存图像上绘制具体的内容
            val cacheCanvas = Canvas(viewCache!!)
            // Page coordinates are scaled up to the enlarged bitmap resolution.
            cacheCanvas.scale(pageScale, pageScale)
            drawConcreteContent(cacheCanvas, cacheVersion)
            cacheVersion = currentVersion
        }

        val save = canvas.save()
        try {
            // 先对齐规则坐标和页面内容坐标
            canvas.concat(pageViewMatrix)
            // 然后由于原来的缓存是以放大的规则坐标绘制的，需要还原成自然坐标
            canvas.scale(pageInvertScale, pageInvertScale)
            // 绘制缓存的具体内容
            canvas.drawBitmap(viewCache!!, 0f, 0f, null)

            // 恢复成放大的规则坐标，因为我们需要让浮动内容使用规则坐标
            canvas.scale(pageScale, pageScale)
            // 然后绘制浮动内容
            drawLiveContent(canvas)
        } finally {
            canvas.restoreToCount(save)
        }
    }
}
