/*
 * Shows a popup holding a vertical list of text rows, one per title, with thin dividers between
 * them. setTitles rebuilds the list and the click callback each time it is called. select moves a
 * selected state from the previously chosen row to a new one. It relies on the rows kept in items,
 * so it should follow setTitles.
 */
package cn.norraria.pen.popup

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.norraria.pen.R
import cn.norraria.pen.utils.dp2px

class PopupMenu(private val context: Context, width: Int) : MyPopup(context) {

    /**
     * Holds only the title rows, not the dividers, so an index here matches the index in the
     * titles list.
     */
    private val items = mutableListOf<View>()
    private val menuLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    /**
     * A value of -1 means no row is selected yet.
     */
    private var lastSelect = -1

    init {
        setBody(menuLayout)
        setOutsideTouchable(true)
        setFocusable(true)
    }

    fun setTitles(titles: List<String>, onItemSelected: (Int) -> Unit = {}) {
        menuLayout.removeAllViews()
        items.clear()

        val margin10dp = dp2px(10f)
        val height1dp = dp2px(1f)
        val divider = Color.parseColor("#F6F6F6")
        val inflater = LayoutInflater.from(context)
        val colorStateList = ColorStateList.valueOf(Color.parseColor("#333333"))
        titles.forEachIndexed { index, title ->
            if (index > 0) {
                menuLayout.addView(View(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        height1dp
                    ).also {
                        it.marginStart = margin10dp
                        it.marginEnd = margin10dp
                    }
                    setBackgroundColor(divider)
                })
            }
            val item = (inflater.inflate(R.layout.item_text_menu, menuLayout, false) as TextView).apply {
                text = title
                setTextColor(colorStateList)
                setOnClickListener {
                    // Each listener keeps its own index and reports the title's position, not its
                    // child position in menuLayout.
                    onItemSelected.invoke(index)
                }
            }
            items.add(item)
            menuLayout.addView(item)
        }
    }

    /**
     * The index counts title rows only; an index outside the current list throws.
     */
    fun getTextView(index: Int): TextView {
        return items[index] as TextView
    }

    fun select(pos: Int) {
        val size = items.size
        // Bounds are checked because setTitles may have shortened the list since the last select;
        // an out-of-range pos only clears the old row but is still stored.
        if (lastSelect >= 0 && lastSelect < size) {
            items[lastSelect].isSelected = false
        }
        if (pos >= 0 && pos < items.size) {
            items[pos].isSelected = true
        }
        lastSelect = pos
    }
}
