/*
 * Maps each book to a book-layout row and appends one trailing add-book row.
 */
package cn.norraria.pen.ui

import cn.norraria.pen.R
import cn.norraria.pen.adapter.HybridItem
import cn.norraria.pen.model.Book

internal suspend fun buildBookListItems(books: List<Book>): List<HybridItem> =
    books.map { HybridItem(R.layout.item_book, it) }.toMutableList().apply {
        // Carries a null payload and is added even when books is empty.
        add(HybridItem(R.layout.item_add_book, null))
    }
