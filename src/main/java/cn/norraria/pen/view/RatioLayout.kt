/*
 * Keeps its width from the parent's measure spec and forces its height to width divided by the
 * ratio attribute. For example, a ratio of 1.5 and a width of 300 give a height of exactly 200.
 */
package cn.norraria.pen.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import cn.norraria.pen.R

import kotlin.math.roundToInt

class RatioLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var ratio = 1.0f

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RatioLayout).let {
            // The ratio is width divided by height and defaults to square.
            ratio = it.getFloat(R.styleable.RatioLayout_ratio, 1.0f)
            it.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Uses the spec's size for AT_MOST and EXACTLY and 0 when UNSPECIFIED, in which case the
        // height also ends up 0.
        val width: Int = getDefaultSize(0, widthMeasureSpec)
        val height = (width / ratio).roundToInt()
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }
}
