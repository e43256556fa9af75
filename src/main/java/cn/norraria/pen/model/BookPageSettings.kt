/*
 * Describes a page's size, margins and line count; DEFAULT gives a 138 by 205 mm page with 20
 * lines, with its lengths converted to points.
 */
package cn.norraria.pen.model

import cn.norraria.pen.pen.mm2pt

data class BookPageSettings(
    val pageWidth: Float,
    val pageHeight: Float,
    val paddingTop: Float,
    val paddingBottom: Float,
    val paddingLeft: Float,
    val paddingRight: Float,
    val lines: Int
) {
    companion object {
        val DEFAULT =
            BookPageSettings(138.0f.mm2pt(), 205.0f.mm2pt(), 21.0f.mm2pt(), 23.0f.mm2pt(), 10.0f.mm2pt(),
                8.0f.mm2pt(), 20)
    }
}
