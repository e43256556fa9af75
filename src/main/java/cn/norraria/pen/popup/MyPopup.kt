/*
 * Shows a popup whose content sits inside a PopupWrapper, which draws the bubble and its arrow.
 * Callers set the body with setBody. showAsDropDown sizes the window to the wrapper's measured
 * size and passes the anchor to the wrapper before showing.
 */
package cn.norraria.pen.popup

import android.content.Context
import android.view.View
import android.widget.PopupWindow

open class MyPopup(context: Context) : PopupWindow(context) {
    private val popupWrapper = PopupWrapper(context)
    
    init {
        setBackgroundDrawable(null)
        contentView = popupWrapper
    }
    
    fun setBody(body: View) {
        popupWrapper.removeAllViews()
        popupWrapper.addView(body)
    }
    
    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        doMeasure()
        popupWrapper.onPreShowPopup(anchor)
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }
    
    private fun doMeasure() {
        // UNSPECIFIED lets the wrapper report its natural size, and that size becomes the window's
        // width and height.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        popupWrapper.measure(widthMeasureSpec, widthMeasureSpec)
        width = popupWrapper.measuredWidth
        height = popupWrapper.measuredHeight
    }
}
