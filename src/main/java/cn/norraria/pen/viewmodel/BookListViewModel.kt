/*
 * Keeps the list of normal books shown on screen, loading it from BookService and keeping it
 * current as books are created, renamed, deleted or refreshed. Each action runs in its own
 * coroutine in viewModelScope. Local storage is changed first or alone, and the remote api is
 * called only for books that have a remoteId, or on create when cloud sync is on. Every change to
 * the in-memory list goes through updateBookList, which publishes a copy to books. Errors are sent
 * to message as text.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.norraria.pen.api.api
import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.model.Book
import cn.norraria.pen.model.BookEntity
import cn.norraria.pen.service.BookService
import cn.norraria.pen.store.isCloudSyncEnabled

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class BookListViewModel : ViewModel() {

    companion object {
        private const val TAG = "BookListViewModel"
    }

    /**
     * Working list, only changed inside updateBookList while bookListLock is held; observers only
     * ever receive copies of it.
     */
    private val mutableBookList = ArrayList<Book>()
    private val mutableBooks = MutableLiveData<List<Book>>()
    private val bookListLock = Mutex()
    /**
     * No replay and no buffer, so a message emitted while nothing is collecting is lost.
     */
    private val mutableMessage = MutableSharedFlow<String>()
    val books: LiveData<List<Book>> = mutableBooks
    val message: Flow<String> = mutableMessage
    /**
     * An empty string means nothing is in progress; only deleteBook sets it to anything else.
     */
    val loadingMessage = MutableLiveData("")

    fun refresh() {
        loadBookList()
    }

    fun deleteBook(book: Book) {
        viewModelScope.launch {
            try {
                // The loading text is reset at the end whether the delete succeeds or fails.
                loadingMessage.value = "正在删除"
                book.remoteId?.let {
                    // A failed remote delete does not prevent the local delete
                    try {
                        api.deleteBook(it).assertOK()
                    } catch (_: Throwable) {
                    }
                }
                BookService.deleteBook(book.id)
                updateBookList {
                    // Removal is by local id, so an id not found in the list leaves it unchanged.
                    val index = it.indexOfFirst { i -> i.id == book.id }
                    if (index != -1)
                        it.removeAt(index)
                }
            } catch (t: Throwable) {
                mutableMessage.emit(getErrorMessage(t))
            }
            loadingMessage.value = ""
        }
    }

    fun renameBook(book: Book, name: String) {
        viewModelScope.launch {
            try {
                // If the remote rename throws, the local rename and list update are skipped and
                // only an error message is emitted.
                book.remoteId?.let {
                    api.renameBook(it, name).assertOK()
                }
                BookService.renameBook(book.id, name)
                updateBookList {
                    val index = it.indexOfFirst { i -> i.id == book.id }
                    if (index != -1)
                        it[index] = book.copy(name = name)
                }
            } catch (t: Throwable) {
                mutableMessage.emit(getErrorMessage(t))
            }
        }
    }

    private fun loadBookList() {
        viewModelScope.launch {
            try {
                // Page counts are read one book at a time; a null count becomes 0, and the whole
                // list is then replaced.
                val books = BookService.getAllBooks(BookEntity.TYPE_NORMAL)
                val pageCounts = books.map {
                    BookService.getBookPageCount(it.localId!!) ?: 0
                }
                updateBookList {
                    it.clear()
                    it.addAll(books.mapIndexed { i, b ->
                        Book(b.localId!!, b.remoteId, b.name, pageCounts[i], b.version)
                    })
                }
            } catch (t: Throwable) {
                mutableMessage.emit(getErrorMessage(t))
            }
        }
    }

    // Mutates the list under the lock, then publishes a snapshot on the main thread
    private suspend fun updateBookList(fn: (MutableList<Book>) -> Unit) {
        // The lock is taken off the main thread, but LiveData.value must be set on the main
        // thread, hence the switch to Main.
        withContext(Dispatchers.Default) {
            val list = bookListLock.withLock {
                fn(mutableBookList)
                mutableBookList.toList()
            }
            withContext(Dispatchers.Main) {
                mutableBooks.value = list
            }
        }
    }

    fun createBook(name: String) {
        viewModelScope.launch {
            try {
                var n = name
                var i = 1
                // For example, if "Notes" and "Notes(1)" exist, the name becomes "Notes(2)".
                while (BookService.findBookByNameAndType(n, BookEntity.TYPE_NORMAL) != null) {
                    n = "$name($i)"
                    i += 1
                }
                val book = BookEntity(null, null, n)
                // The localId!! uses below require createBook to have filled in localId on this
                // entity.
                BookService.createBook(book)
                updateBookList {
                    it.add(0, Book(book.localId!!, null, book.name, 0, book.version))
                }
                // Runs in its own coroutine, so a remote failure cannot undo the local book
                // already added to the list.
                if (isCloudSyncEnabled()) {
                    createRemoteBook(book.localId!!, book.name)
                }
            } catch (t: Throwable) {
                mutableMessage.emit(getErrorMessage(t))
            }
        }
    }

    private fun createRemoteBook(id: Long, name: String) {
        viewModelScope.launch {
            try {
                val bookId = api.createBook(name, BookEntity.TYPE_NORMAL).dataOrError()
                BookService.updateBookRemoteId(id, bookId)
            } catch (t: Throwable) {
                // If the remote create or the remoteId update fails, the book stays local-only and
                // no message is shown.
                return@launch
            }

            try {
                // Reloads the entity so that its list row picks up the new remoteId.
                updateBook(id)
            } catch (_: Throwable) {
            }
        }
    }

    fun updateBook(id: Long) {
        viewModelScope.launch {
            try {
                // A book missing from storage, or an id not in the list, leaves the list
                // unchanged; all errors here are ignored.
                val book = BookService.findBookByLocalId(id) ?: return@launch
                val pageCount = BookService.getBookPageCount(id) ?: 0
                val updatedBook = Book(
                    book.localId!!,
                    book.remoteId,
                    book.name,
                    pageCount,
                    book.version
                )
                updateBookList { list ->
                    val index = list.indexOfFirst { it.id == updatedBook.id }
                    if (index != -1)
                        list[index] = updatedBook
                }
            } catch (_: Throwable) {
            }
        }
    }

}
