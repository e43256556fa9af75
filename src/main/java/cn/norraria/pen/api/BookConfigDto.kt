/*
 * Server description of a notebook layout: page size, four margins, ruled line count, first page
 * and page count. toBookConfig converts it into the pen package's BookConfig.
 */
package cn.norraria.pen.api

import cn.norraria.pen.pen.BookConfig

data class BookConfigDto(
    val id: Long,
    val name: String,
    val firstPage: Int,
    val pageCount: Int,
    val width: Float,
    val height: Float,
    val paddingTop: Float,
    val paddingBottom: Float,
    val paddingLeft: Float,
    val paddingRight: Float,
    val pageLines: Int,
) {
    /**
     * Copies the padding fields to top, bottom, left and right and pageLines to lines. id and name
     * are not carried over.
     */
    fun toBookConfig(): BookConfig {
        return BookConfig(
            width = width,
            height = height,
            top = paddingTop,
            bottom = paddingBottom,
            left = paddingLeft,
            right = paddingRight,
            lines = pageLines,
            firstPage = firstPage,
            pageCount = pageCount,
        )
    }
}
