/*
 * Backs a page search screen: on creation it loads all tag names, and a search stores the keyword,
 * then fetches pages matching it by tag. Each run first fills two maps with page and pen settings
 * for every distinct book in the results. It then builds each page's data from its book's pen
 * settings plus its dots and images, and publishes the list. getBookPageSettings reads the same
 * map. Failures are sent to message as text from getErrorMessage.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.model.BookPage
import cn.norraria.pen.model.BookPageData
import cn.norraria.pen.model.BookPageEntity
import cn.norraria.pen.model.BookPageSettings
import cn.norraria.pen.model.BookPenSettings
import cn.norraria.pen.room.TagDao
import cn.norraria.pen.room.database
import cn.norraria.pen.service.BookService
import cn.norraria.pen.utils.showToast
import java.util.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class PageSearchViewModel : ViewModel() {
    /**
     * Keyed by book id and refilled on each search, so it only holds books from the latest
     * results.
     */
    private val pageSettings = mutableMapOf<Long, BookPageSettings>()
    private val penSettings = mutableMapOf<Long, List<BookPenSettings>>()
    private val tagDao = database.tagDao()
    /**
     * Created with no replay, so a message emitted while nothing collects is lost.
     */
    val message: MutableSharedFlow<String> = MutableSharedFlow()
    val pages: MutableLiveData<List<BookPage>> = MutableLiveData()
    val tags: MutableLiveData<List<String>> = MutableLiveData()
    val keyword = MutableLiveData("")
    private var searchJob: Job? = null

    init {
        loadTags()
    }

    fun search(kw: String) {
        // Stored even when empty, so observers see the cleared keyword before the early return.
        keyword.value = kw
        if (kw.isEmpty()) {
            showToast("请输入搜索内容")
            return
        }
        loadPages()
    }

    fun getBookPageSettings(page: BookPageEntity): BookPageSettings {
        // Throws if the page's book was not loaded by the most recent search.
        return pageSettings[page.bookId]!!
    }

    private fun loadTags() {
        viewModelScope.launch {
            try {
                tags.value = tagDao.getAllTags().map { it.name }
            } catch (e: Throwable) {
                message.emit(getErrorMessage(e))
            }
        }
    }

    private fun loadPages() {
        // A newer search replaces one still running, so two never share the settings maps.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            try {
                val pagesEntities = BookService.searchBookPagesByTag(keyword.value!!)
                // Distinct ids mean three pages from one book cost one settings fetch.
                val bookIds = pagesEntities.map { it.bookId }.distinct()
                loadBookData(bookIds)
                pages.value = loadBookPageData(pagesEntities)
            } catch (e: Throwable) {
                // Rethrown so a newer search's cancel ends this coroutine quietly instead of
                // showing a message.
                if (e is CancellationException) throw e
                message.emit(getErrorMessage(e))
            }
        }
    }

    private suspend fun loadBookData(bookIds: List<Long>) {
        pageSettings.clear()
        penSettings.clear()
        for (bookId in bookIds) {
            pageSettings[bookId] = BookService.getBookPageSettings(bookId)
            penSettings[bookId] = BookService.getPenSettings(bookId)
        }
    }

    private suspend fun loadBookPageData(pages: List<BookPageEntity>): List<BookPage> {
        return pages.map {
            // loadBookData filled an entry for every book id in this list.
            val penSettings = penSettings[it.bookId]!!
            val dots = BookService.findBookDots(it.bookId, it.page)
            val images = BookService.findBookImages(it.bookId, it.page)
            val pageData = BookPageData(penSettings, dots, images)

            BookPage(pageData, Date(), it)
        }
    }
}
