/*
 * Page geometry for a book: size, four margins, line count and page range.
 */
package cn.norraria.pen.pen

data class BookConfig(
    val width: Float,
    val height: Float,
    val top: Float,
    val bottom: Float,
    val left: Float,
    val right: Float,
    val lines: Int,
    val firstPage: Int,
    val pageCount: Int
)
