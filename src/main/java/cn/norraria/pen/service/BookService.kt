/*
 * Acts as the single entry point for storing books, pages, dots, images, recordings and pen
 * settings. Table rows go through a lazily opened Room DAO, and dot and settings data go through
 * BookSerializer. Most changes end by bumping versions and asking BookSyncService to push;
 * page-level changes first run onBookPageUpdate, which marks the page unsynced and then calls
 * onBookUpdate. Frequent writes such as dots and pen settings only add the book to
 * needUpdateBooks, which a loop started in init drains every ten seconds, or flushBookUpdate
 * drains at once. Sequence numbers for dots and settings come from a per-book counter read under
 * bookSeqLock.
 */
package cn.norraria.pen.service

import android.util.Log
import android.util.SparseArray
import androidx.core.util.keyIterator
import cn.norraria.pen.model.BookDot
import cn.norraria.pen.model.BookEntity
import cn.norraria.pen.model.BookImageEntity
import cn.norraria.pen.model.BookPageEntity
import cn.norraria.pen.model.BookPageSettings
import cn.norraria.pen.model.BookPenSettings
import cn.norraria.pen.model.BookRecordingEntity
import cn.norraria.pen.room.BookDao
import cn.norraria.pen.room.getDatabase
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object BookService {
  private const val TAG = "BookService"

  /**
   * Resolved on first use, so the database is opened only when a method first needs the DAO.
   */
  private val bookDao: BookDao by lazy { getDatabase().bookDao() }

  // Books waiting for a lazy version bump / push, guarded by bookSetLock
  internal val needUpdateBooks = mutableSetOf<Long>()
  internal val bookSetLock = Mutex()

  init {
    // Every 10 seconds, update and push all books marked for a lazy update
    CoroutineScope(Dispatchers.Unconfined).launch {
      while (isActive) {
        delay(10000)
        bookSetLock.withLock {
          // The set is cleared after each pass, so a marked book is updated once until it is
          // marked again.
          for (bookId in needUpdateBooks) {
            // Runs with the lock held, so any updateBookLazy or flushBookUpdate call waits until
            // the pass ends; doUpdateBook itself does not take the lock.
            doUpdateBook(bookId, true)
          }
          needUpdateBooks.clear()
        }
      }
    }
  }

  /**
   * Only records the id. A book added many times before a pass is bumped once, because the set
   * holds no duplicates.
   */
  private suspend fun updateBookLazy(bookId: Long) {
    bookSetLock.withLock {
      needUpdateBooks.add(bookId)
    }
  }

  /**
   * Returns without waiting for the work. A book is updated here only if it was still pending, and
   * removing it keeps the next timed pass from updating it again.
   */
  fun flushBookUpdate(bookId: Long) {
    CoroutineScope(Dispatchers.Unconfined).launch {
      bookSetLock.withLock {
        if (needUpdateBooks.remove(bookId)) {
          doUpdateBook(bookId, false)
        }
      }
    }
  }

  /**
   * Bumps and pushes right away, then also queues the book, so the next timed pass or a flush
   * bumps its version once more.
   */
  private suspend fun onBookUpdate(bookId: Long) {
    doUpdateBook(bookId, true)
    updateBookLazy(bookId)
  }

  /**
   * For example, a book at version 3 is saved as version 4 with updateTime set to now. The push is
   * requested even when no row was found, and delay is passed to BookSyncService unchanged.
   */
  internal suspend fun doUpdateBook(bookId: Long, delay: Boolean) {
    val book = bookDao.findBookByLocalId(bookId)
    if (null != book) {
      bookDao.updateBook(
        book.copy(
          version = book.version + 1,
          updateTime = Date(),
        )
      )
    }
    BookSyncService.requestPush(bookId, delay)
  }

  /**
   * Marks the page unsynced with a bumped version before bumping the book. If the page row does
   * not exist, only the book is updated.
   */
  private suspend fun onBookPageUpdate(bookId: Long, page: Int) {
    val pageEntity = bookDao.findBookPage(bookId, page)
    if (null != pageEntity) {
      bookDao.updateBookPage(
        pageEntity.copy(
          updateTime = Date(),
          version = pageEntity.version + 1,
          isSynced = false
        )
      )
    }
    onBookUpdate(bookId)
  }

  /**
   * A new page starts at version 1 with both times set to now. An existing page is left untouched.
   */
  private suspend fun createBookPageIfNeeded(bookId: Long, page: Int) {
    val bookPageEntity = bookDao.findBookPage(bookId, page)
    if (null == bookPageEntity) {
      bookDao.createBookPage(BookPageEntity(bookId, page, 1, Date(), Date()))
    }
  }

  suspend fun createBook(bookEntity: BookEntity) {
    val localId = bookDao.createBook(bookEntity)
    bookEntity.localId = localId
    // localId is taken from the id the DAO returned on insert.
    onBookUpdate(bookEntity.localId!!)
  }

  suspend fun createBookPage(bookPageEntity: BookPageEntity) {
    bookDao.createBookPage(bookPageEntity)
    onBookUpdate(bookPageEntity.bookId)
  }

  private val bookSeqLock = Mutex()
  /**
   * Reads the book's next dot sequence and, when cnt is positive, passes cnt to
   * updateBookNextDotSeq. Both calls run inside bookSeqLock, so two coroutines cannot read the
   * same value between the read and the update. createBookDot passes 1, mergeTmpDots passes the
   * temporary dot count, and savePenSettings passes 0, which only reads. Settings therefore take
   * the same sequence the next dot will get.
   */
  private suspend fun getNextBookSeq(bookId: Long, cnt: Int): Long {
    bookSeqLock.withLock {
      val seq = bookDao.getBookNextDotSeq(bookId)
      if (cnt > 0) {
        bookDao.updateBookNextDotSeq(bookId, cnt)
      }
      return seq
    }
  }

  /**
   * The page row is created first so onAddDotToPage has a page to update. The dot gets its
   * sequence before it is appended, and the book is only queued for the lazy update, not pushed at
   * once.
   */
  suspend fun createBookDot(bookDot: BookDot) {
    createBookPageIfNeeded(bookDot.bookId, bookDot.page)
    bookDot.seq = getNextBookSeq(bookDot.bookId, 1)
    BookSerializer.appendDot(bookDot)

    bookDao.onAddDotToPage(bookDot.bookId, bookDot.page, Date())
    updateBookLazy(bookDot.bookId)
  }

  /**
   * The generated id is written back to the entity before the page and book are bumped.
   */
  suspend fun createBookImage(bookImageEntity: BookImageEntity) {
    createBookPageIfNeeded(bookImageEntity.bookId, bookImageEntity.page)
    val id = bookDao.createBookImage(bookImageEntity)
    bookImageEntity.id = id
    onBookPageUpdate(
      bookImageEntity.bookId, bookImageEntity.page
    )
  }

  /**
   * Returns the id the DAO assigned to the new recording.
   */
  suspend fun createBookRecording(recordingEntity: BookRecordingEntity): Long {
    createBookPageIfNeeded(recordingEntity.bookId, recordingEntity.page)
    val id = bookDao.createBookRecording(recordingEntity)
    onBookPageUpdate(
      recordingEntity.bookId, recordingEntity.page
    )
    return id
  }

  suspend fun savePenSettings(settings: BookPenSettings) {
    settings.seq = getNextBookSeq(settings.bookId, 0)
    Log.d(TAG, "savePenSettings: " + settings.seq)
    BookSerializer.appendSettings(settings)
    updateBookLazy(settings.bookId)
  }

  suspend fun updateBookImage(bookImageEntity: BookImageEntity) {
    bookDao.updateBookImage(bookImageEntity)

    onBookPageUpdate(
      bookImageEntity.bookId, bookImageEntity.page
    )
  }

  suspend fun deleteAllBookImages(bookId: Long, page: Int) {
    bookDao.deleteAllPageImages(bookId, page)
    onBookPageUpdate(bookId, page)
  }

  suspend fun deleteBookImage(image: BookImageEntity) {
    bookDao.deletePageImage(image)
    onBookPageUpdate(image.bookId, image.page)
  }

  suspend fun updateBookRecording(recordingEntity: BookRecordingEntity) {
    bookDao.updateBookRecording(recordingEntity)
    onBookPageUpdate(
      recordingEntity.bookId, recordingEntity.page
    )
  }

  suspend fun findBookByLocalId(localId: Long): BookEntity? {
    return bookDao.findBookByLocalId(localId)
  }

  suspend fun findBookByRemoteId(remoteId: Long, type: Int): BookEntity? {
    return bookDao.findBookByRemoteIdAndType(remoteId, type)
  }

  suspend fun findBookPagesByBookId(bookId: Long): List<BookPageEntity> {
    return bookDao.findBookPagesByBookId(bookId)
  }

  suspend fun findBookPagesOrderByTime(bookId: Long): List<BookPageEntity> {
    return bookDao.findBookPagesOrderByTime(bookId)
  }


  suspend fun findBookPage(bookId: Long, page: Int): BookPageEntity? {
    return bookDao.findBookPage(bookId, page)
  }

  suspend fun findBookDots(bookId: Long, page: Int): List<BookDot> {
    return withContext(Dispatchers.Default) {
      return@withContext this.findBookDots(bookId, page)
    }
  }

  suspend fun findBookImages(bookId: Long, page: Int): List<BookImageEntity> {
    return bookDao.findBookImages(bookId, page)
  }

  suspend fun getAllBooks(type: Int): List<BookEntity> {
    return bookDao.getAllBooks(type)
  }

  suspend fun findBookByNameAndType(name: String, type: Int): BookEntity? {
    return bookDao.findBookByNameAndType(name, type)
  }

  suspend fun getBookPageCount(bookId: Long): Int? {
    return bookDao.getBookPageCount(bookId)
  }

  suspend fun getPenSettings(bookId: Long): List<BookPenSettings> {
    return BookSerializer.readPenSettings(bookId)
  }

  suspend fun findPageRecordings(bookId: Long, page: Int): List<BookRecordingEntity> {
    return bookDao.findPageRecordings(bookId, page)
  }

  suspend fun appendTmpDot(entity: BookDot) {
    return BookSerializer.appendTmpDot(entity)
  }

  /**
   * Flushes buffered temporary dots, then reserves one sequence per dot before merging, so the
   * merge starts numbering at seq. Each page key in the returned array gets a page row if needed
   * and an onAddDotToPage call, and then the book is bumped and pushed once.
   */
  suspend fun mergeTmpDots(bookId: Long): SparseArray<out List<BookDot>> {
    BookSerializer.flushTmpDots()
    val cnt = BookSerializer.getTmpDotsCount()
    Log.d(TAG, "mergeTmpDots:  ${cnt}")
    val seq = getNextBookSeq(bookId, cnt.toInt())
    val dotsArray = BookSerializer.mergeTmpDots(bookId, seq)
    for (page in dotsArray.keyIterator()) {
      createBookPageIfNeeded(bookId, page)
      bookDao.onAddDotToPage(bookId, page, Date())
    }
    onBookUpdate(bookId)
    return dotsArray
  }

  suspend fun hasTmpDots(): Boolean {
    return BookSerializer.hasTmpDots()
  }

  /**
   * Removes the page's dot file, images, recordings and row without any version bump or push;
   * callers decide how to report the change.
   */
  suspend fun doDeleteBookPage(bookId: Long, page: Int) {
    BookSerializer.deleteDotFile(bookId, page)

    bookDao.deleteAllPageImages(bookId, page)
    bookDao.deleteAllPageRecordings(bookId, page)
    bookDao.deleteBookPage(bookId, page)
  }

  /**
   * Pen settings and every page are removed before the book row. The last-id cleanup and the sync
   * notification run on the main dispatcher.
   */
  suspend fun deleteBook(localId: Long) {
    BookSerializer.deletePenSettingsFile(localId)
    val pages = bookDao.findBookPagesByBookId(localId)
    for (page in pages) {
      doDeleteBookPage(localId, page.page)
    }
    bookDao.deleteBookByLocalId(localId)
    withContext(Dispatchers.Main) {
      deleteBookLastId(localId)
      BookSyncService.onBookDeleted(localId)
    }
  }

  suspend fun deleteBookPages(bookId: Long, pages: List<Int>) {
    for (page in pages) {
      doDeleteBookPage(bookId, page)
    }
    // One immediate bump and push after all pages are gone, instead of one per page.
    doUpdateBook(bookId, false)
  }

  suspend fun renameBook(bookId: Long, name: String) {
    val book = bookDao.findBookByLocalId(bookId)
    if (null != book) {
      bookDao.updateBook(
        book.copy(
          name = name,
        )
      )
    }
    onBookUpdate(bookId)
  }

  suspend fun updatePageTags(bookId: Long, page: Int, tags: List<String>) {
    // A page that does not exist is ignored, and no book update happens.
    val pageEntity = bookDao.findBookPage(bookId, page) ?: return
    // Tags are stored as one "/"-joined string; the given list replaces the page's tags.
    bookDao.updateBookPage(pageEntity.copy(
      tags = tags.joinToString("/"),
      version = pageEntity.version + 1,
      updateTime = Date()
    ))
    onBookUpdate(bookId)
  }

  /**
   * Writes straight through the DAO, with no version bump or push.
   */
  suspend fun updateBookShowMark(bookId: Long, showMark: Boolean) {
    bookDao.updateBookShowMark(bookId, showMark)
  }

  suspend fun searchBookPagesByTag(tag: String): List<BookPageEntity> {
    return bookDao.searchBookPagesByTag(tag)
  }

  /**
   * Each distinct book and page pair is updated once, so deleting three recordings from the same
   * page bumps that page one time.
   */
  suspend fun deleteBookRecordings(entities: List<BookRecordingEntity>) {
    for (entity in entities) {
      bookDao.deletePageRecording(entity)
    }
    val bookPages = entities.map { Pair(it.bookId, it.page) }
      .distinct()

    for ((bookId, page) in bookPages) {
      onBookPageUpdate(bookId, page)
    }
  }
  
  suspend fun getBookPageSettings(localId: Long): BookPageSettings {
    // A missing book, or one with zero width or height, gets BookPageSettings.DEFAULT.
    val book = bookDao.findBookByLocalId(localId) ?: return BookPageSettings.DEFAULT
    if (book.width == 0f || book.height == 0f) {
      return BookPageSettings.DEFAULT
    }
    
    return BookPageSettings(
      book.width,
      book.height,
      book.top,
      book.bottom,
      book.left,
      book.right,
      book.lines
    )
  }
  
  /**
   * True only when the book exists and its width or height is still zero. This is the same test
   * that makes getBookPageSettings fall back to the default.
   */
  suspend fun isBookPageSettingsNeedUpdate(localId: Long): Boolean {
    val book = bookDao.findBookByLocalId(localId) ?: return false
    if (book.width == 0f || book.height == 0f) {
      return true;
    }
    return false
  }
  
  /**
   * A missing book is ignored. Otherwise the page size, paddings and lines replace the stored
   * values, and the book is bumped and pushed.
   */
  suspend fun updateBookPageSettings(localId: Long, settings: BookPageSettings) {
    val book = bookDao.findBookByLocalId(localId) ?: return
    bookDao.updateBook(
      book.copy(
        width = settings.pageWidth,
        height = settings.pageHeight,
        top = settings.paddingTop,
        bottom = settings.paddingBottom,
        left = settings.paddingLeft,
        right = settings.paddingRight,
        lines = settings.lines
      )
    )
    onBookUpdate(localId)
  }
  
  /**
   * Sets the remote id directly, without a version bump or push.
   */
  suspend fun updateBookRemoteId(localId: Long, remoteId: Long) {
    bookDao.updateBookRemoteId(localId, remoteId)
  }
  
}
