/*
 * Maps each page number to a row that uses the page-item layout.
 */
package cn.norraria.pen.ui

import cn.norraria.pen.R
import cn.norraria.pen.adapter.HybridItem

internal suspend fun buildBookPageItems(pages: List<Int>): List<HybridItem> =
    pages.map { HybridItem(R.layout.item_book_page, it) }
