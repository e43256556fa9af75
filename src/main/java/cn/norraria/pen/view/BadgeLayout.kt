/*
 * Wraps its children in a FrameLayout and paints a Material BadgeDrawable over them, anchored to
 * the first child's bounds after each layout. setNumber controls both the badge text and whether
 * dispatchDraw paints the badge at all. A number of zero or less hides the badge completely, even
 * when showNumber is true.
 */
package cn.norraria.pen.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

import cn.norraria.pen.R
import cn.norraria.pen.utils.dp2px

import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils

/**
 * 给子元素添加一个badge
 */
class BadgeLayout(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {
    private val badgeDrawable = BadgeDrawable.create(context)

    private var badgeNumber = 0
    /**
     * With showNumber false the drawable's number is cleared but badgeNumber is still stored, so a
     * positive value shows a badge with no digits.
     */
    fun setNumber(number: Int, showNumber: Boolean) {
        badgeNumber = number
        when (showNumber) {
            true -> badgeDrawable.number = number
            false -> badgeDrawable.clearNumber()
        }
        invalidate()
    }

    init {
        val a = context.obtainStyledAttributes(attr, R.styleable.BadgeLayout)
        // Offsets come from the layout attributes, with 5dp horizontal and 3dp vertical used when
        // they are absent.
        badgeDrawable.horizontalOffset =
            a.getDimensionPixelOffset(R.styleable.BadgeLayout_horizontalOffset, dp2px(5f))
        badgeDrawable.verticalOffset =
            a.getDimensionPixelOffset(R.styleable.BadgeLayout_verticalOffset, dp2px(3f))
        a.recycle()
        badgeDrawable.backgroundColor = Color.parseColor("#FE4B3E")
        badgeDrawable.maxCharacterCount = 3
        if (isInEditMode) setNumber(10, true)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // With no child there is nothing to anchor to, so the badge keeps its previous bounds.
        if (childCount == 0) return
        BadgeUtils.setBadgeDrawableBounds(badgeDrawable, getChildAt(0), this)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (badgeNumber > 0) {
            badgeDrawable.draw(canvas)
        }
    }
}
