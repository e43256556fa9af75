/*
 * A toolbar whose navigation icon is a back or close arrow, tinted for a light or dark toolbar or
 * with a fixed custom tint. By default a tap finishes the host Activity in close mode. Otherwise
 * it dismisses a top DialogFragment if there is one, or else performs a back press. A listener set
 * from outside replaces all of this. The tint is applied at creation and again whenever the window
 * gains focus.
 */
package cn.norraria.pen.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import cn.norraria.pen.R

/**
 * 兼容浅色主题与深色主题背景
 */
class ToolbarWithBackIcon(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {
    private var isLight = true
    private var isCustomColor = false
    private var customColor = 0
    private var isClose = false
    private var noExitOnCloseMode = false

    var onNavigationClickListener: View.OnClickListener? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ToolbarWithBackIcon).let {
            isLight = it.getBoolean(R.styleable.ToolbarWithBackIcon_lightToolBar, true)
            // The custom tint is used only when the attribute is present, so even a tint of 0
            // counts as set.
            isCustomColor = it.hasValue(R.styleable.ToolbarWithBackIcon_navigationIconTint)
            customColor = it.getColor(R.styleable.ToolbarWithBackIcon_navigationIconTint, 0)
            isClose = it.getBoolean(R.styleable.ToolbarWithBackIcon_closeMode, false)
            noExitOnCloseMode = it.getBoolean(R.styleable.ToolbarWithBackIcon_noExitOnCloseMode, false)

            val iconId = if (isClose) R.drawable.ic_close else R.drawable.ic_back
            // The drawable is fetched before recycle; setIsLightToolbar later relies on
            // navigationIcon being non-null.
            val iconDrawable = ContextCompat.getDrawable(context, iconId)!!
            it.recycle()
            navigationIcon = iconDrawable
        }

        updateToolbarIcon()
        setNavigationOnClickListener {
            if (onNavigationClickListener != null) {
                onNavigationClickListener!!.onClick(it)
                return@setNavigationOnClickListener
            }

            var ctx: Context = context
            // Unwraps wrapper contexts until an Activity is found; if none is found, the tap does
            // nothing.
            while (ctx is ContextWrapper && ctx !is Activity) {
                ctx = ctx.baseContext
            }

            if (ctx is Activity) {
                if (isClose && !noExitOnCloseMode) {
                    ctx.finish()
                } else {
                    // if is fragment activity, try to dismiss dialog fragment first
                    if (ctx is FragmentActivity) {
                        val frags = ctx.supportFragmentManager.fragments
                        val topFragment = frags.lastOrNull()
                        // Only the last fragment in the manager's list is checked, and it is
                        // dismissed instead of going back.
                        if (topFragment != null && topFragment is DialogFragment) {
                            topFragment.dismiss()
                            return@setNavigationOnClickListener
                        }
                    }

                    ctx.onBackPressed()
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            updateToolbarIcon()
        }
    }

    fun setIsLightToolbar(isLightToolbar: Boolean) {
        // This early return means the tint is applied only on a real change, so updateToolbarIcon
        // has to fake one.
        if (isLightToolbar == this.isLight) {
            return
        }
        isLight = isLightToolbar

        val resolvedColor = if (isCustomColor) {
            customColor
        } else {
            val backgroundColorId = if (isLight) {
                R.color.back_icon_light_toolbar
            } else {
                R.color.back_icon_dark_toolbar
            }
            ContextCompat.getColor(context, backgroundColorId)
        }
        // SRC_IN replaces the icon's colours with the resolved colour while keeping its shape.
        navigationIcon!!.colorFilter = PorterDuffColorFilter(
            resolvedColor,
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * 按当前模式重新应用返回图标颜色
     */
    private fun updateToolbarIcon() {
        // Flips the flag first so that setIsLightToolbar sees a change and reapplies the tint for
        // the unchanged mode.
        val light = isLight
        isLight = !light
        setIsLightToolbar(light)
    }
}
