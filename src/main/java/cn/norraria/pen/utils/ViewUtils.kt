/*
 * Helpers for views: dp-to-pixel conversion from the app's display density (read once, on first
 * use), system bar insets turned into padding or margins, load-more callbacks for a RecyclerView,
 * soft keyboard control, IME visibility reports and fade animations. The inset and IME helpers
 * each set the view's one OnApplyWindowInsetsListener, so calling a second of them on the same
 * view replaces the first one's listener.
 */
package cn.norraria.pen.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.norraria.pen.MyApp
import kotlin.math.roundToInt

/**
 * Density
 */
private val density: Float by lazy { MyApp.INSTANCE.resources.displayMetrics.density }

/**
 * 将单位 Dp 转为像素
 */
fun Float.dp2px() = (this * density).roundToInt()

/**
 * The top-level function and the Float extension both compile to a static method taking a float,
 * so this distinct JVM name keeps the two from clashing.
 */
@JvmName("dp2pxOf")
fun dp2px(dp: Float) = dp.dp2px()

/**
 * 将单位 Dp 转为像素
 */
fun Float.dp2pxf() = this * density

/**
 * Gets its own JVM name for the same reason as dp2pxOf.
 */
@JvmName("dp2pxfOf")
fun dp2pxf(dp: Float) = dp.dp2pxf()

/**
 * 为 View 添加全面屏内边距
 * [type] 内边距类型
 * [consume] 是否消耗
 */
fun View.addSystemBarPadding(type: Int = WindowInsetsCompat.Type.statusBars(), consume: Boolean = false) =
    setOnApplyWindowInsetsListener { view, insets ->
        (WindowInsetsCompat.toWindowInsetsCompat(insets)).getInsetsIgnoringVisibility(type).apply {
            // The requested bars' insets ignoring visibility keep the padding stable while the bars
            // hide; the other sides keep their current padding.
            if (WindowInsetsCompat.Type.statusBars() and type != 0) view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
            // Each side is checked on its own, so a mask such as statusBars() or navigationBars()
            // sets both top and bottom padding.
            if (type and WindowInsetsCompat.Type.navigationBars() != 0) view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
        }
        // With consume set, the view's children get no insets. Otherwise the original insets pass
        // on unchanged.
        if (consume) WindowInsetsCompat.CONSUMED.toWindowInsets()!!
        else insets
    }

/**
 * 为 View 添加全面屏外边距
 * [type] 外边距类型
 * [consume] 是否消耗
 */
fun View.addSystemBarMargin(type: Int = WindowInsetsCompat.Type.statusBars(), consume: Boolean = false) =
    setOnApplyWindowInsetsListener { view, insets ->
        val layoutParams = view.layoutParams
        // Layout params without margins leave the view unchanged, but the insets are still
        // returned.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            (WindowInsetsCompat.toWindowInsetsCompat(insets)).getInsetsIgnoringVisibility(type).apply {
                if (WindowInsetsCompat.Type.statusBars() and type != 0) layoutParams.topMargin = top
                if (type and WindowInsetsCompat.Type.navigationBars() != 0) layoutParams.bottomMargin = bottom
            }
        }
        if (consume) WindowInsetsCompat.CONSUMED.toWindowInsets()!!
        else insets
    }

/**
 * 注册 RecyclerView 的加载更多回调
 * [onHitBottom] true 则每次滚动在底部执行，false 则每次滚动在顶部执行
 * [delta] onHitBottom - 滚动到底部前 [delta] 个 item 执行， !onHitBottom - 滚动到顶部后 [delta] 个 item 执行
 */
fun RecyclerView.registerLoadMoreCallback(onHitBottom: Boolean = true, delta: Int = 1, callback: () -> Unit) =
    (layoutManager as LinearLayoutManager).run {
        // The layout manager must be a LinearLayoutManager, or the cast above throws.
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // RecyclerView also calls onScrolled with zero deltas after a layout changes the
            // visible range. Checking here while idle catches data changes that happen without a
            // user scroll.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) checkLoadMore(this@run, onHitBottom, delta, this@registerLoadMoreCallback, callback)
            else Unit

            // During a drag or fling the check waits for the switch to idle.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) = when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> checkLoadMore(this@run, onHitBottom, delta, this@registerLoadMoreCallback, callback)
                else -> Unit
            }
        })
    }

/**
 * Example: with 20 items and delta 1, the bottom case fires once position 19 is visible; with
 * delta 3, from position 17. In the top case, delta 1 fires at position 0. An empty list gives
 * position -1, so both cases fire. The callback is posted so it runs after the current scroll or
 * layout pass, and it may run more than once for the same position.
 */
private fun checkLoadMore(manager: LinearLayoutManager, onHitBottom: Boolean, delta: Int, view: RecyclerView, callback: () -> Unit) {
    if (onHitBottom) {
        if (manager.findLastVisibleItemPosition() >= manager.itemCount - delta) view.post { callback() }
    } else {
        if (manager.findFirstVisibleItemPosition() <= delta - 1) view.post { callback() }
    }
}

/**
 * 为 View 隐藏软键盘
 */
fun View.hideKeyboard() {
    // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
    clearFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

/**
 * 为 View 显示软键盘
 */
fun View.showKeyboard() {
    // Focus comes first so the input method has a focused view to show the keyboard for.
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * 监听 View 的软键盘弹出状态
 */
fun View.doOnImeVisibilityChange(callback: (visible: Boolean) -> Unit) {
    // Each call keeps its own state, which starts as hidden, so a first report of a hidden
    // keyboard does not call back.
    var isImeVisible = false
    setOnApplyWindowInsetsListener { _, insets ->
        ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime())?.let {
            if (isImeVisible != it) {
                isImeVisible = it
                callback(isImeVisible)
            }
        }
        // Returns the insets untouched so child views still receive them.
        insets
    }
}

/**
 * 渐入
 */
fun View.fadeIn(duration: Long = 200L) {
    // Starts from fully transparent even if the view was already showing.
    alpha = 0f
    isVisible = true
    // Clearing the listener on the view's shared animator stops the listener from an earlier
    // fadeOut setting finalVisibility when that animation ends.
    animate()
        .alpha(1f)
        .setDuration(duration)
        .setListener(null)
        .start()
}

/**
 * 渐出
 */
fun View.fadeOut(duration: Long = 200L, finalVisibility: Int = View.GONE) {
    animate()
        .alpha(0f)
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            // The view stays visible while it fades. Pass INVISIBLE as finalVisibility to keep its
            // layout space.
            override fun onAnimationEnd(animation: Animator) {
                visibility = finalVisibility
            }

            override fun onAnimationCancel(animation: Animator) {
                animation?.removeAllListeners()
            }
        })
        .start()
}
