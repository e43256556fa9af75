/*
 * Keeps local notebooks in step with a cloud copy, pushing local changes up and pulling cloud
 * changes down, per book and per page, through the shared api client and the Room BookDao. Callers
 * use requestPush, requestPull and initSync, which launch coroutines that run pushNow or pullNow;
 * those compare cloud and local book versions, page versions and dot-file lengths and send only
 * what differs. Per-book and per-page status maps, each locked on itself, record progress and are
 * announced through shared flows so screens can redraw. A book whose status becomes a failure goes
 * into a retry set, which is drained when the network state changes. Dot and pen-settings files
 * are transferred as tails: each side sends only the bytes past the length the other side already
 * has.
 */
package cn.norraria.pen.service

import android.content.Context.MODE_PRIVATE
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import cn.norraria.pen.MyApp
import cn.norraria.pen.api.BOOK_ASSETS_TYPE_IMAGE
import cn.norraria.pen.api.BOOK_ASSETS_TYPE_RECORDING
import cn.norraria.pen.api.BOOK_ASSETS_TYPE_RENDER_IMAGE
import cn.norraria.pen.api.BookDto
import cn.norraria.pen.api.PageDto
import cn.norraria.pen.api.SingleResult
import cn.norraria.pen.api.UpdateBookDto
import cn.norraria.pen.api.api
import cn.norraria.pen.api.gson
import cn.norraria.pen.error.AppException
import cn.norraria.pen.model.BookEntity
import cn.norraria.pen.model.BookImageEntity
import cn.norraria.pen.model.BookImageJson
import cn.norraria.pen.model.BookJson
import cn.norraria.pen.model.BookPageData
import cn.norraria.pen.model.BookPageEntity
import cn.norraria.pen.model.BookPageJsonData
import cn.norraria.pen.model.BookPageSettings
import cn.norraria.pen.model.BookPenSettings
import cn.norraria.pen.model.BookRecordingEntity
import cn.norraria.pen.model.BookRecordingJson
import cn.norraria.pen.model.PageVersionJson
import cn.norraria.pen.model.SyncStatus
import cn.norraria.pen.model.isFailed
import cn.norraria.pen.model.isSyncing
import cn.norraria.pen.painting.ImagePageRenderer
import cn.norraria.pen.receiver.NetChangeReceiver
import cn.norraria.pen.room.BookDao
import cn.norraria.pen.room.getDatabase
import cn.norraria.pen.store.cloudSyncEnabledLiveData
import cn.norraria.pen.store.isCloudSyncEnabled
import cn.norraria.pen.store.loginResult
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import okhttp3.internal.closeQuietly
import okio.Source
import okio.sink

object BookSyncService {
    /**
     * Lazy, so the database is first opened only when sync code first touches the DAO.
     */
    internal val bookDao: BookDao by lazy { getDatabase().bookDao() }

    private const val TAG = "BookSyncService"
    /**
     * Becomes true only after initSync has merged every page of the cloud book list; the
     * cloud-sync observer in init pushes only when this is true, so turning sync on before that
     * first pull does not push.
     */
    internal var isInitSync = false
    /**
     * Both channels use the default rendezvous capacity, so a send suspends until the matching
     * loop is ready to receive.
     */
    internal val pushTaskChannel = Channel<Long>()
    internal val pullTaskChannel = Channel<Long>()
    /**
     * At most one pending push job per local book id; requestPush reads and replaces it under this
     * map's lock to merge repeated delayed requests.
     */
    private val pushTaskDelayJobMap = mutableMapOf<Long, Job>()
    /**
     * Keyed by (local book id, page number); read and written only while holding this map's own
     * lock.
     */
    private val pageSyncStatusMap = mutableMapOf<Pair<Long, Int>, SyncStatus>()
    private val syncStatusMap = mutableMapOf<Long, SyncStatus>()
    /**
     * Ids of books whose latest status was a failure; guarded by synchronizing on the set.
     */
    internal val failedPushBook = mutableSetOf<Long>()
    val pageSyncStatusUpdateEvent = MutableSharedFlow<Pair<Long, Int>>()
    /**
     * initSync emits 0 here as a general refresh signal rather than a real book id.
     */
    val bookSyncStatusUpdateEvent = MutableSharedFlow<Long>()
    val bookListUpdateEvent = MutableSharedFlow<Unit>()
    val pullingMyBooks = MutableLiveData(false)
    val updateBookEvent = MutableSharedFlow<Long>()

    /**
     * Each call starts another push loop and pull loop and adds observers that are never removed,
     * so the setup is meant to run once.
     */
    fun init() {
        startPushLoop()
        startPullLoop()
        NetChangeReceiver.networkState.observeForever {
            // Any network state other than -1 triggers an immediate, non-delayed retry of every
            // book in the failed set.
            if(it != -1) {
                retryAllFailedPushTask()
            }
        }
        cloudSyncEnabledLiveData.observeForever {
            // The LiveData value is nullable, so only an explicit true counts as enabled.
            if(it == true) {
                if(loginResult != null && isInitSync) {
                    pushMyBooks()
                }
            }
        }
    }

    fun initSync() {
        // Reset first so that enabling sync while this pull is still running does not start
        // pushMyBooks.
        isInitSync = false
        if (loginResult != null) {
            CoroutineScope(Dispatchers.Unconfined).launch {
                pullingMyBooks.postValue(true)
                bookSyncStatusUpdateEvent.emit(0)
                try {
                    // Requests 20 books per page; pageNum++ sends the current number and then
                    // advances it. With 45 cloud books the calls get 20, 20 and 5, and the loop
                    // stops because 5 is not 20; with exactly 40 a third call returns 0 and ends
                    // it.
                    var pageNum = 1
                    do {
                        val cloudBooks = api.getMyBooks(pageNum++, 20).listOrError()
                        checkAndMergeMyBooks(cloudBooks)
                    } while (cloudBooks.size == 20)

                    // Reached only if every page was fetched and merged; an exception skips it and
                    // leaves isInitSync false.
                    isInitSync = true
                    bookListUpdateEvent.emit(Unit)
                    loadBookConfigs()
                } catch (e: Throwable) {
                    e.printStackTrace()
                } finally {
                    // postValue is used because this coroutine is not bound to the main thread.
                    pullingMyBooks.postValue(false)
                    bookSyncStatusUpdateEvent.emit(0)
                }
            }
        }
    }

    internal fun loadBookConfigs() {
        CoroutineScope(Dispatchers.Main).launch {
            loadBookConfigsBody()
        }
    }

    /**
     * Any exception, including one from pushMyBooksTask, is only printed, and loadBookConfigs is
     * then skipped.
     */
    internal fun pushMyBooks() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                pushMyBooksTask()
                loadBookConfigs()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    internal fun pullMyBooks() {
        CoroutineScope(Dispatchers.IO).launch {
            pullingMyBooks.postValue(true)
            try {
                pullMyBooksBody()
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                pullingMyBooks.postValue(false)
            }
        }
    }

    /**
     * Only cloud books with no local row of the same remote id and type get a new row; books
     * already present are left for their own pull. Entries whose data parses to null are skipped.
     * The version of -1 makes a cloud version of 0 or more count as newer in pullNow, so the first
     * pull is not skipped.
     */
    internal suspend fun checkAndMergeMyBooks(books: List<BookDto>) {
        for (bookDto in books) {
            val bookJson = gson.fromJson(bookDto.data, BookJson::class.java) ?: continue
            val localBook = bookDao.findBookByRemoteIdAndType(bookDto.id, bookJson.type)
            if (localBook == null) {
                // 本地无这个笔记
                val newBook = BookEntity(
                    null,
                    bookDto.id,
                    bookDto.name,
                    bookJson.type,
                    version = -1L
                )
                val newBookId = bookDao.createBook(newBook)
                Log.d(TAG, "checkAndMergeMyBooks: create new book for ${bookDto.id} at $newBookId")

                bookListUpdateEvent.emit(Unit)
                // pullBook launches its own coroutine, so merging moves on without waiting for the
                // book's contents.
                pullBook(newBookId)
            }
        }
    }

    /**
     * With delay true, calls made while a delayed job is still active are dropped, so edits at 0,
     * 3 and 7 seconds give a single push about 10 seconds after the first. With delay false any
     * pending job is cancelled and an immediate push takes its place.
     */
    fun requestPush(localBookId: Long, delay: Boolean) {
        synchronized(pushTaskDelayJobMap) {
            if (delay) {
                val job = pushTaskDelayJobMap[localBookId]
                if (job != null && job.isActive) {
                    return
                }
            } else {
                pushTaskDelayJobMap[localBookId]?.cancel()
                pushTaskDelayJobMap.remove(localBookId)
            }
            pushTaskDelayJobMap[localBookId] =
                CoroutineScope(Dispatchers.Unconfined).launch {
                    // 1000 * 10 milliseconds is 10 seconds.
                    if (delay) { // 延迟10秒执行
                        kotlinx.coroutines.delay(1000 * 10)
                    }
                    // The setting is checked after the wait, so turning sync off during the delay
                    // drops the push.
                    if (isCloudSyncEnabled()) {
                        pushBook(localBookId)
                    }
                }
        }
    }

    private fun retryAllFailedPushTask() {
        CoroutineScope(Dispatchers.Unconfined).launch {
            // The ids are copied and the set cleared under the lock, and requestPush runs outside
            // it; a book that fails again during the retry is added back by updateBookSyncStatus.
            val failedIds = synchronized(failedPushBook) {
                val ids = failedPushBook.toList()
                failedPushBook.clear()
                ids
            }
            for (bookId in failedIds) {
                requestPush(bookId, false)
            }
        }
    }

    fun requestPull(localBookId: Long) {
        CoroutineScope(Dispatchers.Unconfined).launch {
            if (isCloudSyncEnabled()) {
                pullBook(localBookId)
            }
        }
    }

    /**
     * Returns null for a page that has had no status reported; with isNormal true and sync
     * disabled it reports IDLE whatever is stored.
     */
    fun getPageSyncStatus(localId: Long, page: Int, isNormal: Boolean = false): SyncStatus? {
        if (isNormal && !isCloudSyncEnabled()) {
            return SyncStatus.IDLE
        }
        return synchronized(pageSyncStatusMap) {
            pageSyncStatusMap[localId to page]
        }
    }

    internal fun updatePageSyncStatus(localBookId: Long, page: Int, newStatus: SyncStatus) {
        Log.d(TAG, "updatePageSyncStatus: $localBookId $page $newStatus")
        synchronized(pageSyncStatusMap) {
            val key = localBookId to page
            // The map is updated at once, while the database flag and the event follow in a
            // launched coroutine.
            pageSyncStatusMap[key] = newStatus
            CoroutineScope(Dispatchers.Unconfined).launch {
                // PULLED and PUSHED mark the page synced in the database, failed statuses mark it
                // unsynced, and other statuses leave the flag alone but still emit the event.
                // pushNow counts unsynced pages from this flag to decide whether a push is needed.
                if (newStatus == SyncStatus.PULLED) {
                    bookDao.updateBookPageSyncStatus(localBookId, page, true)
                } else if (newStatus == SyncStatus.PUSHED) {
                    bookDao.updateBookPageSyncStatus(localBookId, page, true)
                } else if (newStatus.isFailed) {
                    bookDao.updateBookPageSyncStatus(localBookId, page, false)
                }
                pageSyncStatusUpdateEvent.emit(localBookId to page)
            }
        }
    }

    /**
     * A deleted book is neither pushed later nor retried.
     */
    fun onBookDeleted(localBookId: Long) {
        synchronized(pushTaskDelayJobMap) {
            // remove returns the pending job, if there is one, so it is cancelled and forgotten in
            // one step.
            pushTaskDelayJobMap.remove(localBookId)?.cancel()
        }
        removeFromFailedSet(localBookId)
    }

    private fun addToFailedSet(bookId: Long) {
        synchronized(failedPushBook) {
            failedPushBook.add(bookId)
        }
    }

    private fun removeFromFailedSet(bookId: Long) {
        synchronized(failedPushBook) {
            failedPushBook.remove(bookId)
        }
    }

    fun getBookSyncStatus(localId: Long, isNormal: Boolean = false): SyncStatus {
        if (isNormal && !isCloudSyncEnabled()) {
            return SyncStatus.IDLE
        }
        synchronized(syncStatusMap) {
            // A book never reported is IDLE.
            return syncStatusMap[localId] ?: SyncStatus.IDLE
        }
    }

    internal fun updateBookSyncStatus(localBookId: Long, newStatus: SyncStatus) {
        synchronized(syncStatusMap) {
            syncStatusMap[localBookId] = newStatus
            // A failed status runs failure handling and queues the book for the next
            // network-triggered retry; any other status takes it out of the retry set.
            if(newStatus.isFailed) {
                onBookSyncFailed(localBookId, newStatus)
                addToFailedSet(localBookId)
            } else {
                removeFromFailedSet(localBookId)
            }
            // The event is emitted on the main dispatcher, after the lock has been released.
            CoroutineScope(Dispatchers.Main).launch {
                bookSyncStatusUpdateEvent.emit(localBookId)
            }
        }
    }

    private fun onBookSyncFailed(localBookId: Long, status: SyncStatus) {
        CoroutineScope(Dispatchers.Unconfined).launch {
            Log.w(TAG, "onBookSyncFailed: $localBookId $status")
            onBookSyncFailedBody(localBookId, status)
        }
    }

    private fun startPushLoop() {
        // Receives and pushes one book at a time. An AppException is recorded and the loop
        // continues; any other Throwable ends the loop for good. Cancellation is printed but not
        // recorded as a sync error.
        CoroutineScope(Dispatchers.IO).launch {
            while (true) {
                try {
                    val localBookId = pushTaskChannel.receive()
                    pushNow(localBookId)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    if (e !is CancellationException) {
                        SyncErrorService.insertSyncError(e)
                    }
                    if (e !is AppException) {
                        // 程序异常，退出推送循环
                        break
                    }
                }
            }
        }
    }

    private fun startPullLoop() {
        // Works like the push loop: one pull at a time, and any error that is not an AppException
        // ends it.
        CoroutineScope(Dispatchers.IO).launch {
            while (true) {
                try {
                    val localBookId = pullTaskChannel.receive()
                    pullNow(localBookId)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    if (e !is CancellationException) {
                        SyncErrorService.insertSyncError(e)
                    }
                    if (e !is AppException) {
                        // 程序异常，退出拉取循环
                        break
                    }
                }
            }
        }
    }

    private suspend fun createBook(book: BookEntity) {
        val remoteId = api.createBook(book.name, book.type).dataOrError()
        // The remote id is set on the passed entity as well as in the database, because pushNow
        // goes on to use book.remoteId!! on that same object.
        book.remoteId = remoteId
        bookDao.updateBookRemoteId(book.localId!!, book.remoteId!!)
    }

    /**
     * A book whose status counts as syncing is skipped, not queued; the request is dropped. The book
     * counts as syncing (PUSHING) from here until its push ends.
     */
    internal fun pushBook(localBookId: Long) {
        if (checkBookIsSyncing(localBookId)) {
            Log.d(TAG, "pushBook: $localBookId isSyncing")
            return
        }
        updateBookSyncStatus(localBookId, SyncStatus.PUSHING)
        // On success PUSHED also removes the book from the failed set; any failure, including
        // cancellation, sets PUSH_FAILED, which adds it for retry.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                pushNow(localBookId)
                updateBookSyncStatus(localBookId, SyncStatus.PUSHED)
            } catch (e: Throwable) {
                e.printStackTrace()
                updateBookSyncStatus(localBookId, SyncStatus.PUSH_FAILED)

                if (e !is CancellationException) {
                    SyncErrorService.insertSyncError(e)
                }
            }
        }
    }


    internal suspend fun checkIsSynced(localBookId: Long): Boolean {
        // An unknown book counts as not synced. pullNow sets version and syncVersion to the same
        // cloud version, and pushNow calls updateBookSyncVersion as its last step.
        val book = bookDao.findBookByLocalId(localBookId) ?: return false
        return book.version == book.syncVersion
    }

    private fun checkBookIsSyncing(localBookId: Long): Boolean {
        val syncStatus = getBookSyncStatus(localBookId)
        return syncStatus.isSyncing
    }

    internal suspend fun pushNow(localBookId: Long) {
        // Throws if the book row is gone; books of TYPE_VIEW return before any network call.
        var book = bookDao.findBookByLocalId(localBookId) ?: error("找不到笔记本信息")
        if (book.type == BookEntity.TYPE_VIEW) return // 该类型笔记不推送
        if (book.remoteId == null) {
            // 首次推送
            try {
                // Failures are recorded on the main dispatcher and rethrown wrapped, so the caller
                // sees the push fail.
                createBook(book)
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    SyncErrorService.insertSyncError(e)
                }
                throw RuntimeException("创建云笔记失败", e)
            }
        }
        val bookLocalId = book.localId!!
        val eBook = api.getBook(book.remoteId!!).dataOrError()
        // An empty cloud payload gives a default BookJson with no page list, so every local page
        // is treated as never pushed.
        val bookData = gson.fromJson(eBook.data, BookJson::class.java) ?: BookJson()
        // When the cloud version is at least the local one, a push is only needed if some page is
        // still marked unsynced; in that case the local version is set one above the cloud version.
        if (bookData.version >= book.version) {
            // 云端数据版本不低于本地，检查本地配置是否有改变
            val count = bookDao.findPageCountBySyncStatus(bookLocalId, false)
            if (count <= 0) {
                // 数据无更新
                if (bookData.version > book.version) {
                    // 云端版本新于本地，转为拉取
                    Log.d(TAG, "pushNow: $localBookId 云端数据有更新，转为拉取")
                    // Pulling is started on its own coroutine and this push returns at once, so
                    // the pull's outcome does not reach this caller; a failed pull is recorded.
                    CoroutineScope(Dispatchers.Unconfined).launch {
                        try {
                            pullNow(localBookId)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            if (e !is CancellationException) {
                                SyncErrorService.insertSyncError(e)
                            }
                        }
                    }
                } else {
                    Log.d(TAG, "pushNow: $localBookId 已是最新")
                }
                return
            }
            // 本地笔记版本设为云端版本+1
            book = book.copy(version = bookData.version + 1)
            bookDao.updateBook(book)
        }

        // Cloud page number to the version and dot length last pushed for that page.
        val pushPagesMap = bookData.pages.associateBy { it.page }
        val bookPages = bookDao.findBookPagesByBookId(localBookId)
        // Dot length to record for each page in the book JSON; the loop below puts one entry for
        // every local page.
        val pageDotLengths = SparseArray<Long>()

        val bookPageSettings = BookService.getBookPageSettings(bookLocalId)
        val penSettings = BookService.getPenSettings(bookLocalId)
        // The bitmap is created only if some page needs a render image, and one bitmap is reused
        // for all pages because pushBookPageRenderImage clears it each time.
        val lazyCanvasBitmap = lazy {
            val bitmap = createPageBitmap(bookPageSettings)
            bitmap.eraseColor(Color.WHITE)
            bitmap
        }

        for (page in bookPages) {
            var needRender: Boolean
            val pushedVersion: Long
            val pushedDotsLength: Long
            // A page missing from the cloud gives 0 for both values, so any version above 0 and
            // any non-empty dot file get pushed.
            pushedVersion = pushPagesMap[page.page]?.version ?: 0L
            pushedDotsLength = pushPagesMap[page.page]?.dotsLength ?: 0L

            val dotsLength = BookSerializer.getFileLength(BookSerializer.getDotFile(bookLocalId, page.page))
            try {
                needRender = false
                // Example: cloud records 1200 bytes and the local file has 2000, so pushPageDots
                // sends the tail and 2000 is recorded; otherwise the local length is recorded
                // unchanged.
                if (dotsLength > pushedDotsLength) {
                    val newDotsLength = pushPageDots(book, page)
                    pageDotLengths.put(page.page, newDotsLength)
                    needRender = true
                } else {
                    pageDotLengths.put(page.page, dotsLength)
                }
                if(page.version > pushedVersion) {
                    // 推送笔记页数据
                    updatePageSyncStatus(bookLocalId, page.page, SyncStatus.PUSHING)
                    pushBookPage(book, page)
                    needRender = true
                }
                // The rendered page image is uploaded again whenever dots or page data changed.
                if (needRender) {
                    pushBookPageRenderImage(
                        book,
                        page,
                        lazyCanvasBitmap.value,
                        penSettings,
                        bookPageSettings
                    )
                }
                updatePageSyncStatus(bookLocalId, page.page, SyncStatus.PUSHED)
            } catch (e: Throwable) {
                // One failed page stops the whole push: later pages, pen settings and the book
                // update are skipped, and the sync version is not advanced.
                updatePageSyncStatus(bookLocalId, page.page, SyncStatus.PUSH_FAILED)
                throw e
            }
        }

        // 推送笔记设置
        pushPenSettings(book)

        // 推送笔记基础信息
        api.updateBook(UpdateBookDto(book.remoteId!!, book.name, makeBookJson(book, bookPages, pageDotLengths))).assertOK()
        bookDao.updateBookSyncVersion(bookLocalId)
    }

    private suspend fun pushBookPage(book: BookEntity, page: BookPageEntity) {
        // makePageJson uploads any assets that lack a remote URL before the page data is sent.
        val data = makePageJson(book, page)
        api.updateBookPage(
            PageDto(
                book.remoteId!!,
                page.page,
                data
            )
        ).assertOK()
    }

    private suspend fun pushBookPageRenderImage(
        book: BookEntity,
        page: BookPageEntity,
        canvasBitmap: Bitmap,
        penSettings: List<BookPenSettings>,
        bookSettings: BookPageSettings
    ) {
        // The shared bitmap still holds the previous page's drawing, so it is cleared first.
        canvasBitmap.eraseColor(Color.WHITE)
        val renderer = ImagePageRenderer()
        val dots = BookSerializer.readBookDots(book.localId!!, page.page)
        val pageImages = bookDao.findBookImages(book.localId!!, page.page)
        renderer.render(canvasBitmap, BookPageData(penSettings, dots, pageImages), bookSettings, true)
        // JPEG at quality 80; the temporary file is deleted whether the upload succeeds or fails.
        val imageFile = File.createTempFile("image", null)
        imageFile.outputStream().use {
            canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 80, it)
        }
        try {
            api.uploadBookAssets(book.remoteId!!, page.page, BOOK_ASSETS_TYPE_RENDER_IMAGE, createPart(imageFile, "")).assertOK()
        } finally {
            imageFile.delete()
        }
    }

    /**
     * Sends only the bytes past the length the server reports. Example: server has 1200, local
     * file 2000, so 800 bytes go up and 2000 is returned. If the server already has as much as the
     * local file, nothing is sent and the local length is returned.
     */
    private suspend fun pushPageDots(book: BookEntity, page: BookPageEntity): Long {
        val dotsLength = api.getBookPageDotsLength(book.remoteId!!, page.page).dataOrError().toLong()
        // Buffered dots are flushed first so the file length and contents include every written
        // dot.
        BookSerializer.flushDotSink(book.localId!!, page.page)
        val dotsFile = BookSerializer.getDotFile(book.localId!!, page.page)
        val localDotsLength = BookSerializer.getFileLength(dotsFile)
        if (dotsLength >= localDotsLength) {
            return localDotsLength
        }
        updatePageSyncStatus(book.localId!!, page.page, SyncStatus.PUSHING)

        val tempFile = File.createTempFile("book-dots-${book.localId}-${page.page}", null)
        readAndCopyFile(dotsFile, tempFile, dotsLength)

        try {
            api.pushPageDots(book.remoteId!!, page.page, createPart(tempFile, "dots.txt")).assertOK()
        } catch (e: Throwable) {
            tempFile.delete()
            throw e
        }

        // Computed before the temporary file is deleted, since its length is needed.
        val newDotsLength = dotsLength + tempFile.length()
        tempFile.delete()
        return newDotsLength
    }

    /**
     * Same tail-only scheme as the dots, for the book's pen settings file; no length is returned.
     */
    private suspend fun pushPenSettings(book: BookEntity) {
        val settingsLength = api.getBookPenSettingsLength(book.remoteId!!).dataOrError().toLong()
        BookSerializer.flushPenSettingsSink(book.localId!!)
        val penSettingsFile = BookSerializer.getPenSettingsFile(book.localId!!)
        val localPenSettingsLength = BookSerializer.getFileLength(penSettingsFile)
        if (settingsLength >= localPenSettingsLength) {
            return
        }
        val tempFile = File.createTempFile("book-pen-settings-${book.localId}", "tmp")
        readAndCopyFile(penSettingsFile, tempFile, settingsLength)

        try {
            api.pushPenSettings(book.remoteId!!, createPart(tempFile, "pen-settings.txt")).assertOK()
        } finally {
            tempFile.delete()
        }
    }

    private fun makeBookJson(book: BookEntity, pages: List<BookPageEntity>, pageDotLengths: SparseArray<Long>): String {
        return gson.toJson(
            BookJson(
                book.version, book.width, book.height,
                book.left, book.right, book.top, book.bottom,
                book.lines,
                book.type,
                book.background,
                book.nextDotSeq,
                pages.map {
                    // Every page in pages has an entry here, because pushNow's loop puts one for
                    // each page before calling this.
                    PageVersionJson(it.page, it.version, pageDotLengths.get(it.page))
                }
            )
        )
    }

    private suspend fun makePageJson(book: BookEntity, page: BookPageEntity): String {
        val pageImages = bookDao.findBookImages(page.bookId, page.page)
        pageImages.forEach {
            // The new URL is saved to the database right after upload, so a retried push does not
            // upload the same asset again.
            if (it.remoteUrl.isNullOrEmpty()) {
                // 上传图片
                val remoteUrl = api.uploadBookAssets(
                    book.remoteId!!,
                    page.page,
                    BOOK_ASSETS_TYPE_IMAGE,
                    createPart(File(it.localFile!!), "")
                ).dataOrError()
                it.remoteUrl = remoteUrl
                bookDao.updateBookImage(it)
            }
        }
        val pageRecordings = bookDao.findPageRecordings(page.bookId, page.page)
        pageRecordings.forEach {
            if (it.remoteUrl.isNullOrEmpty()) {
                // 上传录音
                val remoteUrl = api.uploadBookAssets(
                    book.remoteId!!,
                    page.page,
                    BOOK_ASSETS_TYPE_RECORDING,
                    createPart(File(it.localFile!!), "")
                ).dataOrError()
                it.remoteUrl = remoteUrl
                bookDao.updateBookRecording(it)
            }
        }
        // A missing remote URL is written as an empty string and a missing duration as 0.
        val data = BookPageJsonData(page.version, page.updateTime, page.createTime, pageImages.map {
            BookImageJson(
                it.remoteUrl ?: "", it.translateX, it.translateY, it.scale, it.rotation,
                it.updateTime, it.createTime
            )
        }, pageRecordings.map {
            BookRecordingJson(it.remoteUrl ?: "", it.duration ?: 0L, it.updateTime, it.createTime)
        }, page.tags)
        return gson.toJson(data)
    }

    /**
     * Copies src from byte offset position to its end into dst; position 0 copies the whole file.
     */
    private fun readAndCopyFile(src: File, dst: File, position: Long) {
        val input = FileInputStream(src)
        input.channel.position(position)
        val output = FileOutputStream(dst)
        input.copyTo(output)
        output.closeQuietly()
        input.closeQuietly()
    }

    private fun createPart(file: File, fileName: String): MultipartBody.Part {
        // Sent as a form field named file with a generic binary media type.
        val body = file.asRequestBody("application/octet-stream".toMediaType())
        return MultipartBody.Part.createFormData("file", fileName, body)
    }

    internal fun pullBook(localBookId: Long) {
        // Skipped when the book already counts as syncing; otherwise the pull runs on IO and
        // errors are only printed and recorded.
        if (checkBookIsSyncing(localBookId)) return
        CoroutineScope(Dispatchers.IO).launch {
            try {
                pullBookBody(localBookId)
            } catch (e: Throwable) {
                e.printStackTrace()
                if (e !is CancellationException) {
                    SyncErrorService.insertSyncError(e)
                }
            }
        }
    }

    internal fun downloadBookFilesAsync(localBookId: Long) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                downloadBookFiles(localBookId)
            } catch (e: Throwable) {
                e.printStackTrace()
                // Every exception is recorded here, cancellation included.
                SyncErrorService.insertSyncError(e)
            }
        }
    }

    suspend fun pullNow(localBookId: Long) {
        // Throws if the book row is missing or has no remote id.
        val book = bookDao.findBookByLocalId(localBookId)!!
        val ePulledBook = api.getBook(book.remoteId!!).dataOrError()
        val pulledBook = gson.fromJson(ePulledBook.data, BookJson::class.java) ?: BookJson()
        // A local version equal to or above the cloud one means nothing new, so unpushed local
        // edits at a higher version are not overwritten.
        if (book.version >= pulledBook.version) return // 版本无更新

        val bookLocalId = book.localId!!
        val pages = bookDao.findBookPagesByBookId(bookLocalId)
        val pulledPageNumbers = pulledBook.pages.map { it.page }.toSet()
        // Local pages the cloud no longer lists are deleted before anything is downloaded.
        pages.forEach {
            if (!pulledPageNumbers.contains(it.page)) {
                // 删除本地页
                BookService.doDeleteBookPage(bookLocalId, it.page)
            }
        }
        val validPages = pages.filter { pulledPageNumbers.contains(it.page) }
        pullPenSettings(book)
        val pageVersionsMap = validPages.associate { it.page to it.version }
        for (pulledPage in pulledBook.pages) {
            val pageNumber = pulledPage.page
            // Pages new to this device start at version 0, so any cloud version above 0 pulls
            // their data.
            val pageTracePullVersion = pageVersionsMap[pageNumber] ?: 0L
            try {
                updatePageSyncStatus(bookLocalId, pageNumber, SyncStatus.PULLING)
                val dotsFile = BookSerializer.getDotFile(bookLocalId, pageNumber)
                val localDotsLength = BookSerializer.getFileLength(dotsFile)
                // A missing cloud dot length counts as Long.MAX_VALUE, so the dots are always
                // requested in that case.
                if ((pulledPage.dotsLength ?: Long.MAX_VALUE) > localDotsLength) {
                    // 数据有更新, 拉取笔迹
                    pullPageDots(book, pageNumber)
                }
                if(pulledPage.version > pageTracePullVersion) {
                    pullBookPage(book, pageNumber)
                }
                updatePageSyncStatus(bookLocalId, pageNumber, SyncStatus.PULLED)
            } catch (e: Throwable) {
                updatePageSyncStatus(bookLocalId, pageNumber, SyncStatus.PULL_FAILED)
                throw e
            }
        }
        // The book row is written last, with the cloud version as both version and syncVersion; if
        // a page fails first, the local version stays below the cloud and the next pull repeats
        // the work.
        val newBook = book.copy(
            width = pulledBook.width, height = pulledBook.height,
            left = pulledBook.left, right = pulledBook.right, top = pulledBook.top, bottom = pulledBook.bottom,
            nextDotSeq = pulledBook.nextDotSeq,
            version = pulledBook.version,
            syncVersion = pulledBook.version,
            updateTime = Date(), lines = pulledBook.lines
        )
        bookDao.updateBook(newBook)
    }

    private suspend fun pullBookPage(book: BookEntity, pageNumber: Int) {
        // Maps a remote URL to its downloaded file; entries lacking either part are skipped.
        fun MutableMap<String, String>.putUrlFile(url: String?, file: String?) {
            if (url != null && file != null) {
                this[url] = file
            }
        }

        val ePage = api.getBookPage(book.remoteId!!, pageNumber).dataOrError()
        val pagePulled = gson.fromJson(ePage.data, BookPageJsonData::class.java) ?: BookPageJsonData()
        // Existing URL-to-file pairs are kept before the rows are deleted, so recreated rows for
        // unchanged URLs keep their files while new URLs start with no local file.
        val oldUrlFileMap = mutableMapOf<String, String>()
        val localBookId = book.localId!!
        bookDao.findBookImages(localBookId, pageNumber).forEach {
            oldUrlFileMap.putUrlFile(it.remoteUrl, it.localFile)
        }
        bookDao.findPageRecordings(localBookId, pageNumber).forEach {
            oldUrlFileMap.putUrlFile(it.remoteUrl, it.localFile)
        }
        bookDao.deleteAllPageImages(localBookId, pageNumber)
        bookDao.deleteAllPageRecordings(localBookId, pageNumber)
        for (it in pagePulled.images) {
            val image = BookImageEntity(null, localBookId,
                pageNumber, oldUrlFileMap[it.url], it.url,
                it.translateX, it.translateY, it.rotation, it.scale, it.createTime, it.updateTime)
            bookDao.createBookImage(image)
        }
        for (it in pagePulled.recordings) {
            val recording = BookRecordingEntity(null, localBookId,
                pageNumber, oldUrlFileMap[it.url], it.url, it.duration, it.createTime, it.updateTime)
            bookDao.createBookRecording(recording)
        }
        val page = BookPageEntity(localBookId, pageNumber, pagePulled.version, pagePulled.createTime, pagePulled.updateTime, true, pagePulled.tags)
        // An existing row is updated in place, so a pulled page never gets a second row.
        val oldPage = bookDao.findBookPage(localBookId, pageNumber)
        // The cloud JSON has no stroke flag or last-modified time, so on update these are copied
        // from the local row.
        if (oldPage == null) bookDao.createBookPage(page)
        else bookDao.updateBookPage(page.copy(id = oldPage.id, hasStrokes = oldPage.hasStrokes, lastModified = oldPage.lastModified))
    }

    private suspend fun pullPageDots(book: BookEntity, pageNumber: Int) {
        val localBookId = book.localId!!
        val dotsFile = BookSerializer.getDotFile(localBookId, pageNumber)
        // Asks for dots from the current local length onward and appends them. Example: local file
        // 800 bytes, cloud 2000, so the 1200 bytes past 800 are appended.
        val rspBody = api.pullPageDots(book.remoteId!!, pageNumber, BookSerializer.getFileLength(dotsFile))
        handleResponse(rspBody).use {
            BookSerializer.appendDots(localBookId, pageNumber, it)
        }
        Log.d(TAG, "pullPageDots: ${book.localId} $pageNumber")
    }

    private suspend fun pullPenSettings(book: BookEntity) {
        val localBookId = book.localId!!
        val penSettingsFile = BookSerializer.getPenSettingsFile(localBookId)
        val rspBody = api.pullBookPenSettings(book.remoteId!!, BookSerializer.getFileLength(penSettingsFile))
        handleResponse(rspBody).use {
            BookSerializer.appendPenSettings(localBookId, it)
        }
    }


    /**
     * A JSON response means the server sent a result envelope instead of raw bytes; if assertOK
     * does not throw, an AppException with the message, or an empty one, is thrown, so JSON is
     * never appended as data. Otherwise the raw source is returned and the caller's use closes it.
     */
    private fun handleResponse(rsp: ResponseBody): Source {
        val contentType = rsp.contentType()
        if (contentType?.type == "application" && contentType?.subtype == "json") {
            val rspData = rsp.string()
            val single = gson.fromJson(rspData, SingleResult::class.java)
            single.assertOK()
            throw AppException(single.msg ?: "")
        }
        return rsp.source()
    }

    /**
     * Returns false on any failure, cancellation included, after logging it; callers choose
     * whether to count or throw.
     */
    private suspend fun download(url: String, dst: File): Boolean {
        try {
            return api.download(url).run {
                val source = source()
                val sink = dst.sink()
                try {
                    source.readAll(sink)
                } finally {
                    sink.closeQuietly()
                    source.closeQuietly()
                }
                true
            }
        } catch (e: Throwable) {
            Log.e(TAG, "download: $url $dst", e)
            return false
        }
    }

    /**
     * Each file gets a new random name in the app's private folder, so downloads never overwrite
     * each other; a failed item is counted and its row left unchanged. Returns the number of
     * failures, so 0 means every download succeeded.
     */
    suspend fun downloadBookFiles(localId: Long): Int {
        var failedCount = 0
        val bookImagesDir = MyApp.INSTANCE.getDir("book_images", MODE_PRIVATE)
        val bookAudiosDir = MyApp.INSTANCE.getDir("book_audios", MODE_PRIVATE)
        for (it in bookDao.findBookImagesToDownload(localId)) {
            val fileName = "$localId-${UUID.randomUUID()}.jpg"
            val localFile = bookImagesDir.resolve(fileName)
            if (!download(it.url ?: "", localFile)) {
                failedCount++
                continue
            }
            bookDao.updateBookImage(it.copy(localFile = localFile.absolutePath))
        }

        for (it in bookDao.findBookRecordingsToDownload(localId)) {
            val fileName = "$localId-${UUID.randomUUID()}.3gp"
            val localFile = bookAudiosDir.resolve(fileName)
            if (!download(it.url ?: "", localFile)) {
                failedCount++
                continue
            }
            bookDao.updateBookRecording(it.copy(localFile = localFile.absolutePath))
        }
        Log.d(TAG, "downloadBookFiles: $localId failedCount: $failedCount")
        return failedCount
    }

    /**
     * Unlike downloadBookFiles, a failure here throws an AppException, and the recording object
     * itself gets the new local path before it is saved.
     */
    suspend fun downloadRecordingNow(recording: BookRecordingEntity) {
        val bookAudiosDir = MyApp.INSTANCE.getDir("book_audios", MODE_PRIVATE)
        val fileName = "${recording.bookId}-${UUID.randomUUID()}.3gp"
        val localFile = bookAudiosDir.resolve(fileName)
        if (!download(recording.url ?: "", localFile)) {
            throw AppException("下载录音资源失败")
        }
        recording.localFile = localFile.absolutePath
        bookDao.updateBookRecording(recording)
    }
}
