/*
 * Lists the pages of an edited book, optionally beside a second viewed book, and keeps previews,
 * page entities, pen settings and sync statuses for each page number. init or refresh starts
 * loadData. In one coroutine it loads the book name and page settings, then pen settings, then
 * page entities. It then launches preview loading and works out sync statuses. Changed pages are
 * batched by notifyPageUpdate and sent on pageUpdateEvent; errors go to message. isRefreshing and
 * pendingRefreshClear keep refresh requests from overlapping, merging any that arrive during a
 * load and replaying them afterwards.
 */
package cn.norraria.pen.viewmodel

import android.util.Log
import android.util.SparseArray

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.norraria.pen.api.DeleteBookPageDto
import cn.norraria.pen.api.api
import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.model.BookEntity
import cn.norraria.pen.model.BookPage
import cn.norraria.pen.model.BookPageData
import cn.norraria.pen.model.BookPageEntity
import cn.norraria.pen.model.BookPageSettings
import cn.norraria.pen.model.BookPenSettings
import cn.norraria.pen.model.SyncStatus
import cn.norraria.pen.service.BookService
import cn.norraria.pen.service.BookSyncService

import java.util.Date

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class BookPageListViewModel : ViewModel() {
    companion object {
        private const val TAG = "BookPageListViewModel"
    }

    var editBookId: Long = 0L
        private set
    /**
     * -1 means no viewed book: the page list then comes from the edited book, and sync status
     * lookups pass true as their last argument.
     */
    private var viewBookId: Long = -1L
    private val mutableOrderState = MutableLiveData<Boolean>(true)
    /**
     * Pages waiting for the next batched pageUpdateEvent; duplicates are kept, because pages are
     * appended unconditionally.
     */
    private val toUpdatePreviews = mutableListOf<Int>()
    /**
     * Only a change against the value stored here triggers a notification.
     */
    private val pageStatusMap = mutableMapOf<Int, SyncStatus>()
    /**
     * Previews keyed by page number survive refreshes that don't clear, so loadPageData can skip
     * pages whose preview is still current.
     */
    val bookPreviewMap = SparseArray<BookPage?>()
    val viewBookPreviewMap = SparseArray<BookPage?>()
    private val editBookPagesMap = SparseArray<BookPageEntity>()
    private val viewBookPageMap = SparseArray<BookPageEntity>()
    var bookPageSettings: BookPageSettings = BookPageSettings.DEFAULT
        private set
    val pages: MutableLiveData<List<Int>> = MutableLiveData()
    val orderState: LiveData<Boolean> = mutableOrderState
    val message = MutableSharedFlow<String>()
    val pageUpdateEvent = MutableSharedFlow<List<Int>>()
    private var notifyPageUpdateInProgress = false
    private var isRefreshing = false
    /**
     * null means no refresh is waiting; true if any of the merged waiting requests asked to clear.
     */
    private var pendingRefreshClear: Boolean? = null
    val editBookPenSettings = ArrayList<BookPenSettings>()
    val viewBookPenSettings = ArrayList<BookPenSettings>()
    val bookName = MutableLiveData("")

    fun getPageSyncStatus(page: Int): SyncStatus? = pageStatusMap[page]

    fun init(editBookId: Long, viewBookId: Long) {
        // With the defaults 0 and -1, init(0, -1) loads nothing; init(5, 7) after init(5, -1)
        // triggers a clearing refresh.
        val needRefresh = editBookId != this.editBookId || viewBookId != this.viewBookId
        this.editBookId = editBookId
        this.viewBookId = viewBookId
        // 只有当bookId和viewBookId发生变化时，才需要刷新
        if (needRefresh)
            refresh(true)
    }

    fun refresh(clear: Boolean = false) {
        // A refresh asked for while one runs is kept, with its clear flag, and runs when loadData's
        // coroutine finishes.
        if (isRefreshing) {
            // Example: a waiting false plus a new refresh(true) becomes true, and a later
            // refresh(false) keeps it true.
            pendingRefreshClear = clear || pendingRefreshClear == true
            return
        }
        isRefreshing = true
        if (clear) {
            bookPreviewMap.clear()
            viewBookPreviewMap.clear()
            editBookPagesMap.clear()
            viewBookPageMap.clear()
            editBookPenSettings.clear()
            viewBookPenSettings.clear()
        }
        loadData()
    }

    fun getPreview(page: Int): BookPage? = bookPreviewMap[page]
    fun getViewBookPreview(page: Int): BookPage? = viewBookPreviewMap[page]

    fun getBookPageEntity(page: Int) = editBookPagesMap[page]

    fun getViewBookPageEntity(page: Int) = viewBookPageMap[page]

    private fun loadData() {
        viewModelScope.launch {
            try {
                getBookData()
                loadPenSettings()

                val pages = loadPages()
                loadPageData(pages)
                // Statuses are computed for the displayed page numbers that loadPages just set, so
                // the value is non-null here.
                loadPageSyncStatus(this@BookPageListViewModel.pages.value!!)
            } catch (e: Throwable) {
                message.emit(e.getErrorMessage())
            }
            // The flag is reset after the catch, so a failed load doesn't block later refreshes.
            // Preview loading started by loadPageData is not awaited.
            isRefreshing = false
            pendingRefreshClear?.let { pendingRefreshClear = null; refresh(it) }
        }
    }

    private suspend fun loadPages(): List<BookPageEntity> {
        val editBookPages: List<BookPageEntity>
        val viewBookPages: List<BookPageEntity>
        // true orders by page number and false by time; both books are queried even when
        // viewBookId is -1.
        if (!orderState.value!!) {
            editBookPages = BookService.findBookPagesOrderByTime(editBookId)
            viewBookPages = BookService.findBookPagesOrderByTime(viewBookId)
        } else {
            editBookPages = BookService.findBookPagesByBookId(editBookId)
            viewBookPages = BookService.findBookPagesByBookId(viewBookId)
        }

        editBookPagesMap.clear()
        editBookPages.forEach { editBookPagesMap.put(it.page, it) }
        viewBookPageMap.clear()
        viewBookPages.forEach { viewBookPageMap.put(it.page, it) }

        val bookPages = if (viewBookId == -1L) editBookPages else viewBookPages
        pages.value = bookPages.map { it.page }
        // Both books' entities are returned so that previews load for each of them.
        return editBookPages + viewBookPages
    }

    private fun loadPageSyncStatus(pages: List<Int>) {
        // If BookSyncService reports no status, a page whose entity is missing or has isSynced
        // true counts as PUSHED; only isSynced false gives IDLE.
        pages.forEach { page ->
            val status = BookSyncService.getPageSyncStatus(editBookId, page, viewBookId == -1L)
                ?: if (editBookPagesMap[page]?.isSynced != false) SyncStatus.PUSHED
                else SyncStatus.IDLE
            if (pageStatusMap[page] != status) {
                pageStatusMap[page] = status
                notifyPageUpdate(page)
            }
        }
    }

    private suspend fun getBookData() {
        // When a book is being viewed, its name and page settings are shown instead of the edited
        // book's.
        val bookId = if (viewBookId != -1L) viewBookId else editBookId
        val book: BookEntity? = BookService.findBookByLocalId(bookId)
        bookName.value = book?.name ?: "笔记页列表"
        bookPageSettings = BookService.getBookPageSettings(bookId)
    }

    private suspend fun loadPenSettings() {
        editBookPenSettings.clear()
        editBookPenSettings.addAll(BookService.getPenSettings(editBookId))
        viewBookPenSettings.clear()
        viewBookPenSettings.addAll(BookService.getPenSettings(viewBookId))
    }

    private fun loadPageData(pages: List<BookPageEntity>) {
        viewModelScope.launch {
            for (page in pages) {
                // An entity goes to the edit map only when its bookId equals editBookId; every
                // other entity goes to the viewed book's map.
                val previewMap = if (page.bookId == editBookId) bookPreviewMap else viewBookPreviewMap
                val preview = previewMap[page.page]
                // A cached preview loaded no earlier than the page's updateTime is reused;
                // loadTime is set to Date() when the preview is built.
                if (preview != null && preview.loadTime >= page.updateTime) {
                    continue
                }
                loadPageData(page, previewMap)
            }
        }
    }

    /**
     * Errors are only logged, so one failing page doesn't stop the loop over the remaining pages.
     */
    private suspend fun loadPageData(page: BookPageEntity, previewMap: SparseArray<BookPage?>) {
        try {
            val bookDots = BookService.findBookDots(page.bookId, page.page)
            val bookImages = BookService.findBookImages(page.bookId, page.page)
            val penSettings = if (page.bookId == viewBookId) viewBookPenSettings else editBookPenSettings
            val bookPage = BookPage(BookPageData(penSettings, bookDots, bookImages), Date())
            previewMap[page.page] = bookPage
            notifyPageUpdate(page.page)
        } catch (e: Throwable) {
            Log.e(TAG, "loadPageData: ", e)
        }
    }

    /**
     * The first call schedules a single emit 300 ms later, and calls made during the wait only
     * append. For example, pages 3, 4 and 3 arriving within that window are emitted once as [3, 4,
     * 3].
     */
    private fun notifyPageUpdate(page: Int) {
        toUpdatePreviews.add(page)
        if (notifyPageUpdateInProgress) return
        notifyPageUpdateInProgress = true
        viewModelScope.launch {
            delay(300)
            // Taken before the emit, so pages queued while it waits for a collector go out in the
            // next batch.
            val pages = toUpdatePreviews.toList()
            toUpdatePreviews.clear()
            notifyPageUpdateInProgress = false
            pageUpdateEvent.emit(pages)
        }
    }

    fun setOrder(orderByPage: Boolean) {
        // Choosing the current order does nothing. A change refreshes without clearing, so
        // previews that are still current are reused.
        if (orderByPage == orderState.value)
            return
        mutableOrderState.value = orderByPage
        refresh()
    }

    fun updatePageSyncStatus(page: Int) {
        val status = BookSyncService.getPageSyncStatus(editBookId, page, viewBookId == -1L)
        val oldStatus = pageStatusMap[page]
        // Unlike loadPageSyncStatus, a null status keeps the old one, and the change is sent at
        // once instead of being batched.
        if (status != null && oldStatus != status) {
            pageStatusMap[page] = status
            Log.d(TAG, "updatePageSyncStatus: status $page $status")
            viewModelScope.launch { pageUpdateEvent.emit(listOf(page)) }
        }
    }

    fun deleteBookPages(pages: List<Int>) {
        viewModelScope.launch {
            try {
                // If the book isn't found, the call ends silently. If the remote delete fails,
                // assertOK's exception skips the local delete and the error goes to message.
                val book = BookService.findBookByLocalId(editBookId) ?: return@launch
                val remoteId = book.remoteId
                if (remoteId != null) {
                    api.deleteBookPages(DeleteBookPageDto(remoteId, pages)).assertOK()
                }

                BookService.deleteBookPages(editBookId, pages)

                // Reloads only the entity maps and pages, so the list drops the deleted page
                // numbers; previews and statuses are not touched.
                loadPages()
            } catch (e: Throwable) {
                message.emit(e.getErrorMessage())
            }
        }
    }
}
