/*
 * Tests the book storage layer under Robolectric. BookService stores a book with its pages and
 * dots and reads them back. BookSerializer's per-page dot sinks keep working after a file is
 * deleted before its flush. mergeTmpDots keeps the whole records of a temporary dot file whose
 * last record was cut short. Each test reads TestServer.server before any service call.
 */
package cn.norraria.pen.service

import cn.norraria.pen.TestServer
import cn.norraria.pen.model.BookDot
import cn.norraria.pen.model.BookEntity
import cn.norraria.pen.model.BookPageEntity
import cn.norraria.pen.pen.DotLayer
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Base64
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BookServiceTest {
    @Test
    fun bookWithPagesAndDotsIsStoredAndReadBack() = runBlocking {
        TestServer.server
        // Both ids are null. The test then reads book.localId from the same object, so createBook
        // must fill it in.
        val book = BookEntity(null, null, "数学笔记")
        BookService.createBook(book)
        val id = book.localId!!
        // Only page 1 gets a BookPageEntity, with a tag. The assertions below still expect page 2
        // to be listed with empty tags, so writing a dot to page 2 creates that page.
        BookService.createBookPage(BookPageEntity(id, 1, 1, Date(), Date(), tags = "公式"))
        // Three dots on page 2, with x at 0, 1.5 and 3. Only the last one (i == 2) is the pen-up
        // dot.
        for (i in 0..2) BookService.createBookDot(BookDot(id, 0, 2, i * 1.5f, 5f, i == 2, DotLayer.PEN, Date()))

        assertEquals("数学笔记", BookService.findBookByLocalId(id)!!.name)
        assertEquals(listOf(1 to "公式", 2 to ""), BookService.findBookPagesByBookId(id).map { it.page to it.tags })
        assertEquals(2, BookService.getBookPageCount(id))
        val dots = BookService.findBookDots(id, 2)
        // The caller never sets sequence numbers. They come back as 1, 2, 3, in insertion order.
        assertEquals(listOf(1L, 2L, 3L), dots.map { it.seq })
        assertEquals(listOf(0f, 1.5f, 3f), dots.map { it.x })
        assertEquals(listOf(false, false, true), dots.map { it.isUp })
    }

    @Test
    fun checkLoopFlushesOnAfterAFileIsDeletedBeforeItsFlush() = runBlocking {
        TestServer.server
        // System.nanoTime() as the book id keeps this test's dot files apart from other books. No
        // book entity is created, since the serializer calls take only the id.
        val dot = BookDot(System.nanoTime(), 1, 1, 1f, 2f, true, DotLayer.PEN, Date())
        // Deleted within its 200 ms flush time, as a deleted page or merged temporary dots are.
        BookSerializer.appendDot(dot)
        BookSerializer.deleteDotFile(dot.bookId, 1)
        // Flushing the closed sink right after its delete has nothing to write and does not throw.
        BookSerializer.flushDotSink(dot.bookId, 1)
        BookSerializer.appendDot(dot.copy(page = 2))
        val file = BookSerializer.getDotFile(dot.bookId, 2)
        val end = System.currentTimeMillis() + 3000
        // Polls for up to 3 s in 50 ms steps. Nothing flushes page 2, so the bytes must come from
        // the background check loop.
        while (file.length() == 0L && System.currentTimeMillis() < end) delay(50)
        assertEquals("the loop alone writes the next page's dot", 53L, file.length())
    }

    @Test
    fun mergeKeepsTheTemporaryDotsBeforeAPartlyWrittenRecord() = runBlocking {
        TestServer.server
        // The nanoTime suffix gives each run its own book name.
        val book = BookEntity(null, null, "合并" + System.nanoTime())
        BookService.createBook(book)
        // Dots with book id -1 on page 3, at x 1 and 2. After the merge they are read back under
        // the new book's id.
        val dots = (0..1).map { BookDot(-1, 0, 3, it + 1f, 2f, it == 1, DotLayer.PEN, Date()) }
        // Two whole records, then one cut short, as when the app stops while writing.
        RuntimeEnvironment.getApplication().getDir("book_dots", 0).resolve("tmp-dots")
            .writeText(dots.joinToString("") { Base64.getEncoder().encodeToString(it.toBytes()) + "\n" } + "AAAAAAAA")
        // The merge skips the trailing partial record instead of failing, so only x 1 and 2 are
        // found.
        BookService.mergeTmpDots(book.localId!!)
        assertEquals(listOf(1f, 2f), BookService.findBookDots(book.localId!!, 3).map { it.x })
    }
}
