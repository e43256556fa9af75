/*
 * A FrameLayout that shows one book page: a background, a pen stroke layer, any number of movable
 * images, a mark layer, the touch indicator and the date labels. onLayout records the view size,
 * computePageSizePx shrinks the page (in points) to fit it, and updatePageViewMatrix builds
 * fitViewMatrix (center and fill) and pageViewMatrix (page points to view pixels). On each
 * dispatchDraw the size and matrix data are pushed into the children first, then the children are
 * drawn in a fixed order, clipped to the page. Touches go either to MatrixGestureDetector, which
 * moves the selected image, or to TouchSampler, whose points are mapped back to page coordinates;
 * turning one mode on turns the other off.
 */
package cn.norraria.pen.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import cn.norraria.pen.R
import cn.norraria.pen.adapter.setViewVisibility
import cn.norraria.pen.model.BookPageSettings
import cn.norraria.pen.utils.format
import java.util.Date
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round

class BookPageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    companion object {
        private const val TAG = "BookPageView"

        private const val VIEW_PAGE_SIZE_FACTOR = 1f

        private const val PEN_PAGE_SIZE_SCALE = 2f
        private const val MARK_PAGE_SIZE_SCALE = 1f
    }

    interface OnEditImageListener {
        fun onEdit()
    }

    /**
     * Set to the view's width and height in onLayout; computePageSizePx never lets the basic page
     * exceed them.
     */
    private var maxBasicPageWidthPx = 0f
    private var maxBasicPageHeightPx = 0f
    /**
     * Page size in pixels after shrinking to fit the max bounds; both stay 0 until settings and
     * layout are present.
     */
    private var basicPageWidthPx = 0f
    private var basicPageHeightPx = 0f

    // 页面设置
    private var pageSettings: BookPageSettings? = null

    val penCanvasView = PenCanvasView(context)
    val markCanvasView = MarkCanvasView(context)
    val backgroundView = BackgroundView(context)
    private val imageViews = mutableListOf<BookPageImageView>()

    private val timeTextViews = mutableListOf<TextView>()

    // 时间在页面上的位置
    private var timePositions: List<Float> = listOf()

    /**
     * Scales the basic page to fill the view and centers it; children receive it through
     * setPageInfo.
     */
    private val fitViewMatrix = Matrix()

    // 原始页面坐标转换为视图坐标
    private val pageViewMatrix = Matrix()

    // 视图坐标转换原始页面坐标
    private val invertPageViewMatrix = Matrix()

    /**
     * Copy of pageViewMatrix from the last inversion, so ensureInvertMatrix inverts again only
     * after the matrix changes.
     */
    private val lastPageViewMatrix = Matrix()

    /**
     * 页面坐标转换为视图坐标之前的缩放
     */
    private var basicPageCoordinateScale = 1f

    // 触摸位置的圆圈
    private var touchIndicatorSize = 0f

    /**
     * View-pixel position of the last sampled touch, where the indicator circle is drawn.
     */
    private var indicatorPoint = PointF()

    // 触摸采样是否成功取到数据
    private var shouldDrawTouchIndicator = false

    // 是否允许触摸取样
    private var isTouchSamplerEnabled = false

    // 是否允许编辑图片
    private var isEditImageEnabled = false

    // 是否已经处理过 Down 事件
    private var isDownReceivedOnImageEdit = false

    var touchSamplerListener: TouchSampler.Listener? = null

    /**
     * 是否只用于显示不可编辑
     */
    private var viewOnly = false

    /**
     * 正在编辑的图片
     */
    var editingImageView: BookPageImageView? = null
        private set

    var editingImageViewIndex = -1
        private set

    var onEditImageListener: OnEditImageListener? = null

    private val tmpRect = RectF()

    private val samplingIndicatorPaint = Paint().apply {
        isAntiAlias = true
        color = Color.argb(40, 0, 0, 0)
    }

    /**
     * The sampler reports screen positions; this listener inverts them to page coordinates before
     * passing them to touchSamplerListener.
     */
    private val touchSampler = TouchSampler(object : TouchSampler.Listener {
        override fun addDot(x: Float, y: Float, isUp: Boolean) {
            val points = floatArrayOf(x, y)
            // 屏幕坐标转换为页面坐标
            ensureInvertMatrix()
            invertPageViewMatrix.mapPoints(points)
            // 真实页面X坐标
            touchSamplerListener?.addDot(points[0], points[1], isUp)
        }
    }, context)

    /**
     * lazy is needed because matrixGestureListener is declared below, so it is not yet initialized
     * when this line would otherwise run.
     */
    private val matrixGestureDetector: MatrixGestureDetector by lazy {
        MatrixGestureDetector(context, matrixGestureListener)
    }

    private val matrixGestureListener = object : MatrixGestureDetector.Listener {
        override fun onMatrixUpdate() {
            editingImageView?.postInvalidateOnAnimation()
        }
    }

    /**
     * The order of addView does not decide what is drawn on top, because dispatchDraw calls
     * drawChild in its own order.
     */
    init {
        addView(backgroundView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        addView(penCanvasView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        addView(markCanvasView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        clipChildren = false
    }

    /**
     * 图像有变化时调用，用于使视图缓存过期刷新
     */
    fun refreshCache() {
        penCanvasView.refreshCache()
        markCanvasView.refreshCache()
        // Image views keep no bitmap cache, so a plain invalidate is enough for them.
        imageViews.forEach(BookPageImageView::invalidate)
    }

    fun setViewOnly(viewOnly: Boolean) {
        this.viewOnly = viewOnly
    }

    /**
     * 设置页面设置属性
     */
    fun setPageSettings(settings: BookPageSettings) {
        this.pageSettings = settings
        backgroundView.setPageSettings(settings)
        computePageSettings()
        // 本页面图像都需要重新渲染
        refreshCache()
    }

    /**
     * 设置页面上的图片数量，决定能编辑图像的数量
     */
    fun setImageCount(count: Int) {
        // 如果数量少了，则多余的要删除
        while (count < imageViews.size) {
            // Views are removed from the end, so the remaining images keep their indices.
            removeView(imageViews.removeLast())
        }
        // 如果数量不足，则添加到末尾
        while (count > imageViews.size) {
            val imageView = BookPageImageView(context)
            addView(imageView, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
            imageViews += imageView
        }
    }

    /**
     * 获取第几个编辑的图像
     */
    fun getImageView(index: Int) = imageViews.getOrNull(index)

    fun setImageVisible(visible: Boolean) {
        imageViews.forEach {
            setViewVisibility(it, visible)
        }
    }

    /**
     * 设置当前正在编辑的图像
     */
    fun setEditingImageView(index: Int) {
        // The index is stored even when it is out of range and editingImageView becomes null.
        editingImageView = getImageView(index)
        editingImageViewIndex = index
    }

    /**
     * 设置时间位置和文本
     */
    fun setTimes(times: List<Pair<Float, Date>>) {
        // One TextView is reused per entry; for example, 3 existing labels and 1 new time leave 1
        // label after 2 are removed.
        timePositions = times.map { it.first }

        // 如果多了，那么要删除
        while (times.size < timeTextViews.size) {
            removeView(timeTextViews.removeLast())
        }

        val inflater = LayoutInflater.from(context)

        // 如果少了，则新增
        while (times.size > timeTextViews.size) {
            // Inflated with attachToRoot false so it can be added to the list and then added to
            // this layout explicitly.
            val view = inflater.inflate(R.layout.item_book_page_time, this, false) as TextView
            timeTextViews += view
            addView(view)
        }

        times.forEachIndexed { index, timePair ->
            timeTextViews[index].text = format(timePair.second, "yyyy.M.d")
        }

        // 可能内容没有变化，但是宽度和位置可能编了
        invalidate()
    }

    private fun computePageSettings() {
        // Does nothing until setPageSettings has been called; onLayout calls this again once the
        // view size is known.
        val settings = pageSettings ?: return

        // 因为页面宽高的比例和视图宽高的比例有可能不同，这里要保证完全放入视图并尽量填满（类似 fitXY 属性）
        computePageSizePx()

        // 更新页面矩阵
        updatePageViewMatrix()

        requestLayout()
    }

    private fun computePageSizePx() {
        val pageWidthPt = getPageWidthPt() * VIEW_PAGE_SIZE_FACTOR
        val pageHeightPt = getPageHeightPt() * VIEW_PAGE_SIZE_FACTOR
        // The scale is never above 1, so the page can only shrink here. Example: a 595×842 pt page
        // in a 400×600 view gives min(400/595, 600/842) ≈ 0.672, a basic page of 400×566 px, and a
        // coordinate scale of 0.672.
        val scale = min(
                min(pageWidthPt, maxBasicPageWidthPx) / pageWidthPt,
                min(pageHeightPt, maxBasicPageHeightPx) / pageHeightPt)
        // 基本宽高，这里设置的值要确保能够放入视图（按 视图宽度/页面宽度 与 视图高度/页面高度 两个比中小的一个缩放页面），不管页面是横的还是竖的
        basicPageWidthPx = round(pageWidthPt * scale)
        basicPageHeightPx = round(pageHeightPt * scale)
        basicPageCoordinateScale = basicPageWidthPx / getPageWidthPt()
    }

    private fun getPageWidthPt() = pageSettings?.pageWidth ?: 0f

    private fun getPageHeightPt() = pageSettings?.pageHeight ?: 0f

    private fun updatePageViewMatrix() {
        // Skipped before layout or before the page size is known, which also avoids dividing by a
        // zero page size.
        if (width == 0 || basicPageWidthPx == 0f) {
            return
        }
        // Example: a 595×842 px basic page in a 1080×1920 view gives min(1.815, 2.280) = 1.815, a
        // scaled size of about 1080×1528, and a vertical offset of about 196.
        val fitScale = min(width / basicPageWidthPx, height / basicPageHeightPx)
        fitViewMatrix.reset()
        fitViewMatrix.postScale(fitScale, fitScale)
        // 因为缩放是基于屏幕左上的，但是基准页面是居中的，所以这里要把放缩后的页面居中，保证完整显示
        val scaledWidth = basicPageWidthPx * fitScale
        val scaledHeight = basicPageHeightPx * fitScale
        fitViewMatrix.postTranslate((width - scaledWidth) / 2f, (height - scaledHeight) / 2f)

        pageViewMatrix.reset()
        // Page points are first scaled to basic pixels and then fitted, so pageViewMatrix maps
        // page coordinates straight to view pixels.
        pageViewMatrix.postScale(basicPageCoordinateScale, basicPageCoordinateScale)
        pageViewMatrix.postConcat(fitViewMatrix)
    }

    private fun ensureInvertMatrix() {
        // Matrix equality compares values, so the inversion runs only after updatePageViewMatrix
        // has changed the matrix.
        if (pageViewMatrix != lastPageViewMatrix) {
            lastPageViewMatrix.set(pageViewMatrix)
            pageViewMatrix.invert(invertPageViewMatrix)
        }
    }

    fun wantToConsumeTouchEvent(): Boolean {
        return !viewOnly && (isTouchSamplerEnabled || isEditImageEnabled)
    }

    fun needFullTouchEvent(): Boolean {
        return isEditImageEnabled
    }

    /**
     * Images are tested from the last one to the first, which matches the drawing order, so the
     * image drawn on top wins the long press.
     */
    fun performLongPress(ev: MotionEvent) : Boolean {
        if (viewOnly) {
            return false
        }
        for (i in imageViews.indices.reversed()) {
            val imageView = imageViews[i]
            if (imageView.performLongPress(ev.x, ev.y)) {
                setEditingImageView(i)
                onEditImageListener?.onEdit()
                return true
            }
        }
        return false
    }

    fun setTouchSamplerEnabled(enabled: Boolean, indicatorSizePt: Float) {
        isTouchSamplerEnabled = enabled
        // The size in points becomes a radius in view pixels using the matrix as it is at the time
        // of this call.
        touchIndicatorSize = pageViewMatrix.mapRadius(indicatorSizePt)

        // 设置采样时不允许编辑图片
        if (isTouchSamplerEnabled) {
            isEditImageEnabled = false
        }
    }

    fun setEditImageEnabled(enabled: Boolean) {
        // Does nothing while no image is selected.
        val editingImageView = editingImageView ?: return
        editingImageView.setEditEnabled(enabled)
        isEditImageEnabled = enabled

        if (enabled) {
            // Cleared so that onTouchEvent creates a down event before the first event it receives
            // in edit mode.
            isDownReceivedOnImageEdit = false
            val cp = floatArrayOf(0f, 0f)
            editingImageView.getViewCenterPoint(cp)
            // The detector edits the image's own viewMatrix around its center, kept between the
            // image's min and max scale.
            matrixGestureDetector.setMatrix(editingImageView.viewMatrix, cp[0], cp[1],
                    editingImageView.minScale, editingImageView.maxScale, 1f)
            // 编辑图片时不允许采样
            isTouchSamplerEnabled = false
        }
        // 结束编辑时取消选中
        else {
            // Ending the edit clears the selected view, while editingImageViewIndex keeps its old
            // value.
            this.editingImageView = null
        }
    }

    /**
     * 将视图相关的页面信息设置进CanvasView
     */
    private fun beforeDraw() {
        // Pen strokes are cached at 2× the basic size and marks at 1×; CanvasView uses these
        // values to size its bitmaps.
        penCanvasView.setPageInfo(basicPageWidthPx, basicPageHeightPx, basicPageCoordinateScale,
                PEN_PAGE_SIZE_SCALE, fitViewMatrix)
        markCanvasView.setPageInfo(basicPageWidthPx, basicPageHeightPx, basicPageCoordinateScale,
                MARK_PAGE_SIZE_SCALE, fitViewMatrix)
        imageViews.forEach {
            it.setPageInfo(basicPageCoordinateScale, fitViewMatrix)
        }
    }

    /**
     * dispatchDraw calls drawChild directly for every child, so hidden children must be skipped
     * here.
     */
    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        // 内部不可见的要过滤掉
        if (child.visibility != View.VISIBLE) {
            return false
        }
        return super.drawChild(canvas, child, drawingTime)
    }

    override fun dispatchDraw(canvas: Canvas) {
        val drawingTime = drawingTime

        beforeDraw()

        // 绘制对象要保证不超出页面内容
        tmpRect.set(0f, 0f, getPageWidthPt(), getPageHeightPt())
        pageViewMatrix.mapRect(tmpRect)
        canvas.clipRect(tmpRect)

        if (backgroundView.visibility == VISIBLE) {
            val save = canvas.save()
            try {
                // 背景的坐标固定与页面，所以对齐页面矩阵
                canvas.concat(pageViewMatrix)
                drawChild(canvas, backgroundView, drawingTime)
            } finally {
                canvas.restoreToCount(save)
            }
        }
        // 笔画，标记，图像要跟随页面一起移动和缩放，所以保存页面矩阵
        val save1 = canvas.save()
        try {
            // The drawing order puts images above pen strokes and marks above both.
            drawChild(canvas, penCanvasView, drawingTime)
            imageViews.forEach { drawChild(canvas, it, drawingTime) }
            drawChild(canvas, markCanvasView, drawingTime)
        } finally {
            canvas.restoreToCount(save1)
        }

        // 触摸点的标记
        if (shouldDrawTouchIndicator) {
            canvas.drawCircle(indicatorPoint.x, indicatorPoint.y, touchIndicatorSize / 2f,
                    samplingIndicatorPaint)
        }

        // 日期文本要在最上面
        var lastTimeTop = 0f
        // zip stops at the shorter list. Example: dates mapped to y 100 and 110 with 40 px labels
        // give tops of 100 and then max(140, 110) = 140.
        timeTextViews.zip(timePositions).forEach { (view, position) ->
            val timePoint = floatArrayOf(0f, position)
            pageViewMatrix.mapPoints(timePoint)
            val save = canvas.save()
            try {
                // 保证日期不要上下重叠
                val top = max(lastTimeTop, timePoint[1])
                lastTimeTop = top + view.height
                // 时间要靠右显示
                canvas.translate((canvas.width - view.width).toFloat(), top)
                drawChild(canvas, view, drawingTime)
            } finally {
                canvas.restoreToCount(save)
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Each layout pass updates the bounds and recomputes the page size and matrices for the
        // current view size.
        maxBasicPageWidthPx = width.toFloat()
        maxBasicPageHeightPx = height.toFloat()

        computePageSettings()
    }

    private fun isUpOrCancel(event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> true
            else -> false
        }
    }

    /**
     * While the view is editable, every touch is intercepted, so its children never receive touch
     * events.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // 不是仅显示的话，要拦截已决定 onTouchEvent 是否能再进行拦截
        return !viewOnly
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (viewOnly) {
            return false
        }
        if (isEditImageEnabled) {
            // 第一次可能没有接收到 Down 事件，由这里补上
            if (!isDownReceivedOnImageEdit) {
                isDownReceivedOnImageEdit = true
                // The created down event uses the position of the current event, so the detector
                // starts the gesture from there.
                val downEvent = MotionEvent.obtain(event.eventTime, event.eventTime,
                        MotionEvent.ACTION_DOWN, event.x, event.y, 0)
                matrixGestureDetector.onTouchEvent(downEvent)
                downEvent.recycle()
            }
            // 编辑图片要优先执行
            matrixGestureDetector.onTouchEvent(event)
            if (isUpOrCancel(event)) {
                // 触摸结束后更新这次的角度
                editingImageView?.settleRotation()
            }
            // In edit mode every event is consumed, and the sampler never runs.
            return true
        } else if (isTouchSamplerEnabled && touchSampler.onTouchEvent(event)) {
            // The indicator stays visible while the touch continues and disappears on up or
            // cancel.
            shouldDrawTouchIndicator = !isUpOrCancel(event) && isTouchSamplerEnabled
                    && touchIndicatorSize >= 0
            indicatorPoint.set(event.x, event.y)
            postInvalidateOnAnimation()
        } else if (shouldDrawTouchIndicator) {
            shouldDrawTouchIndicator = false
            postInvalidateOnAnimation()
        }
        // Events are consumed even when no mode is active.
        return true
    }
}
