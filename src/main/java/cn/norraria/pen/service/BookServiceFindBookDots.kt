/*
 * Returns the dots of one book page, read through BookSerializer and sorted by ascending seq.
 */
package cn.norraria.pen.service

import cn.norraria.pen.model.BookDot
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.findBookDots(bookId: Long, page: Int): List<BookDot> {
    return BookSerializer.readBookDots(bookId, page).sortedBy { it.seq }
}
