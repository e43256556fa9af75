/*
 * Draws a white rounded bubble with a shadow behind its child views, with a triangular arrow aimed
 * at an anchor view's horizontal center. onPreShowPopup stores the anchor and marks the arrow
 * position as stale. On the next layout, computeIndicatorPosition compares screen positions to
 * choose whether the arrow sits above or below the body, swaps the padding to match, sets the
 * arrow's x offset and clears the flag. dispatchDraw paints the bubble only after that, then draws
 * the children. The padding reserves room for the shadow on every side and for the arrow on one
 * side.
 */
package cn.norraria.pen.popup

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import cn.norraria.pen.utils.dp2px
import cn.norraria.pen.utils.dp2pxf
import kotlin.math.roundToInt

class PopupWrapper(context: Context) : FrameLayout(context) {
    private val path = Path()
    private val bgPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        setShadowLayer(dp2pxf(3f), 0f, 0f, Color.argb((255 * 0.16f).roundToInt(), 0, 0, 0))
    }
    /**
     * Inset on every side, so the shadow blur stays inside the view bounds.
     */
    private val shadowPadding = dp2px(6f)
    
    private val triWidth = dp2px(8f)
    /**
     * For example, a triWidth of 16 px gives 12.8, which rounds to 13 px.
     */
    private val triHeight = (triWidth * 0.8f).roundToInt()
    private val radius = dp2pxf(6f)
    /**
     * The arrow's center is kept at least this far from either side edge of the view.
     */
    private val xOffsetMinGap = dp2px(8f)
    
    private val rect = RectF()
    /**
     * X position of the arrow tip, in this view's own coordinates.
     */
    private var indicatorOffset = 0
    
    private var wrapperGravity = Gravity.BOTTOM
    private var indicatorPositionNeedUpdate = true
    private var anchorView: View? = null
    
    init {
        // The starting padding puts the arrow on top, which matches the initial Gravity.BOTTOM.
        setPadding(shadowPadding, shadowPadding + triHeight, shadowPadding, shadowPadding)
        // On older platform versions, hardware acceleration does not draw a shadow layer on
        // shapes, so this view renders in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, bgPaint)
    }
    
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The padding is updated before super.onLayout, so FrameLayout positions the children with
        // the new insets.
        if (indicatorPositionNeedUpdate) {
            computeIndicatorPosition()
        }
        super.onLayout(changed, left, top, right, bottom)
    }
    
    override fun dispatchDraw(canvas: Canvas) {
        drawBackground(canvas)
        super.dispatchDraw(canvas)
    }
    
    fun onPreShowPopup(anchor: View) {
        indicatorPositionNeedUpdate = true
        anchorView = anchor
    }
    
    private fun drawBackground(canvas: Canvas) {
        // Skips drawing until an anchor has been measured, so no arrow is painted at an old
        // position.
        if (indicatorPositionNeedUpdate) return
        
        path.reset()

        // BOTTOM means the arrow sits above the body, so the rectangle starts below it.
        val startY =
            if (wrapperGravity == Gravity.BOTTOM) {
                shadowPadding + triHeight
            } else {
                shadowPadding
            }
        val left = shadowPadding.toFloat()
        val top = startY.toFloat()
        val right = width.toFloat() - shadowPadding
        // With height 200, triHeight 13 and shadowPadding 12, BOTTOM gives a rectangle from 25 to
        // 188. TOP gives 12 to 175, which leaves the arrow 175 to 188 and a 12 px shadow margin.
        val bottom = top + height.toFloat() - triHeight - shadowPadding * 2f
        rect.set(left, top, right, bottom)
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        
        // The arrow's left edge: half a width left of indicatorOffset, so the tip lands on the
        // offset.
        val triLeft = indicatorOffset.toFloat() - triWidth / 2f
        val triTop: Float
        if (wrapperGravity == Gravity.BOTTOM) {
            triTop = shadowPadding.toFloat()
            path.run {
                moveTo(triLeft + triWidth / 2f, triTop)
                lineTo(triLeft + triWidth, triTop + triHeight)
                lineTo(triLeft, triTop + triHeight)
            }
        } else {
            triTop = rect.bottom
            path.run {
                moveTo(triLeft, triTop)
                lineTo(triLeft + triWidth, triTop)
                lineTo(triLeft + triWidth / 2f, triTop + triHeight)
            }
        }
        path.close()
        
        bgPaint.setShadowLayer(dp2pxf(5f), 5f, 5f, Color.parseColor("#33000000"))
        canvas.drawPath(path, bgPaint)
    }
    
    // Puts the arrow above or below the content depending on where the anchor sits.
    private fun computeIndicatorPosition() {
        val anchor = anchorView ?: return
        
        val location = IntArray(2)
        getLocationOnScreen(location)
        val vLocation = IntArray(2)
        anchor.getLocationOnScreen(vLocation)
        
        // If the wrapper's top is above the anchor's top, the popup is above the anchor. The arrow
        // then goes at the bottom and points down, and the padding is swapped to make room for it.
        if (location[1] < vLocation[1]) {
            setPadding(paddingLeft, shadowPadding, paddingRight, shadowPadding + triHeight)
            wrapperGravity = Gravity.TOP
        } else {
            setPadding(paddingLeft, shadowPadding + triHeight, paddingRight, shadowPadding)
            wrapperGravity = Gravity.BOTTOM
        }
        
        // The anchor's center relative to this view is clamped to the range from gap to width
        // minus gap. For example, wrapper x 100, anchor x 300 and anchor width 40 give 220. With
        // width 180 and gap 16, that is clamped to 164.
        indicatorOffset = (vLocation[0] - location[0] + anchor.width / 2).coerceAtMost(width - xOffsetMinGap)
            .coerceAtLeast(xOffsetMinGap)
        // Later layouts reuse this position until onPreShowPopup is called again.
        indicatorPositionNeedUpdate = false
    }
}
