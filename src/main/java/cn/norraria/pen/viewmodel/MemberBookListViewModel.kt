/*
 * Holds a group member's book list and pulls a chosen member book, along with its mark book, into
 * local storage. `init` must run before `refresh` or `pullMemberBook`, because `groupId`,
 * `memberId` and `isGroupOwner` otherwise stay 0 and false. `loadBookList` fetches the list,
 * replaces the cached copy under a mutex and publishes a snapshot to `books`. Errors from both
 * paths become text on `message`. Pull progress goes to `pullMemberBookMessage`, and the local ids
 * of both books go to `pullMemberBookSuccess`.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.norraria.pen.api.api
import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.model.BookEntity
import cn.norraria.pen.model.MemberBook
import cn.norraria.pen.service.BookService
import cn.norraria.pen.service.BookSyncService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MemberBookListViewModel : ViewModel() {

    companion object {
        private const val TAG = "MemberBookListViewModel"
    }

    private var groupId = 0L
    private var memberId = 0L
    private var isGroupOwner = false
    /**
     * Only touched inside `bookListLock`; observers receive copies, so later edits never change a
     * list already published.
     */
    private val mutableBookList = mutableListOf<MemberBook>()
    private val mutableBooks = MutableLiveData<List<MemberBook>>()
    private val bookListLock = Mutex()
    private val mutableMessage = MutableSharedFlow<String>()
    val books: LiveData<List<MemberBook>> = mutableBooks
    val message: Flow<String> = mutableMessage

    fun init(groupId: Long, memberId: Long, isGroupOwner: Boolean) {
        this.groupId = groupId
        this.memberId = memberId
        this.isGroupOwner = isGroupOwner
    }

    fun refresh() {
        loadBookList()
    }

    /**
     * For example, id 3 with `markBookId` 9 gives "mb-mark-3-9".
     */
    private fun getMemberMarkBookName(memberBook: MemberBook): String = "mb-mark-${memberBook.id}-${memberBook.markBookId}"
    val pullMemberBookMessage = MutableLiveData("")
    val pullMemberBookSuccess = MutableSharedFlow<Pair<Long, Long>>()
    fun pullMemberBook(memberBook: MemberBook) {
        viewModelScope.launch {
            try {
                pullMemberBookMessage.value = "正在同步笔记"
                // The caller's role flips the types: an owner stores the member's book as
                // `TYPE_VIEW` and the marks as `TYPE_MARK`, while a member stores them as
                // `TYPE_NORMAL` and `TYPE_VIEW`. Lookups by remote id use the same type, so each
                // role finds only its own copy.
                val cloudType = if (isGroupOwner) BookEntity.TYPE_VIEW else BookEntity.TYPE_NORMAL
                val memberType = if (isGroupOwner) BookEntity.TYPE_MARK else BookEntity.TYPE_VIEW
                // Reuse the local copy of the book if present, otherwise create one before pulling
                val localBook = BookService.findBookByRemoteId(memberBook.bookId, cloudType) ?: BookEntity(
                    localId = null,
                    remoteId = memberBook.bookId,
                    name = memberBook.bookName,
                    type = cloudType
                ).also { BookService.createBook(it) }
                // Relies on `localId` being set once `createBook` returns; if it is still null,
                // the `!!` throws and the catch reports it on `message`.
                BookSyncService.pullNow(localBook.localId!!)
                // Re-read after the pull so the geometry copied into a new mark book comes from
                // the pulled data rather than the placeholder entity.
                val finalLocalBook = BookService.findBookByLocalId(localBook.localId!!)!!
                pullMemberBookMessage.value = "正在同步批注"
                // The mark book takes its page geometry from the pulled book
                val localMarkBook = BookService.findBookByRemoteId(memberBook.markBookId, memberType) ?: BookEntity(
                    localId = null,
                    remoteId = memberBook.markBookId,
                    name = getMemberMarkBookName(memberBook),
                    type = memberType,
                    width = finalLocalBook.width,
                    height = finalLocalBook.height,
                    left = finalLocalBook.left,
                    right = finalLocalBook.right,
                    top = finalLocalBook.top,
                    bottom = finalLocalBook.bottom,
                    lines = finalLocalBook.lines
                ).also { BookService.createBook(it) }
                BookSyncService.pullNow(localMarkBook.localId!!)
                pullMemberBookMessage.value = "正在同步文件资源"
                // Failures from both books are summed, so 2 and 1 report 3; success is still
                // emitted after failed downloads.
                val failedDownloadCount =
                    BookSyncService.downloadBookFiles(finalLocalBook.localId!!) +
                    BookSyncService.downloadBookFiles(localMarkBook.localId!!)
                if (failedDownloadCount > 0) {
                    mutableMessage.emit("有${failedDownloadCount}个文件无法下载成功")
                }
                pullMemberBookSuccess.emit(finalLocalBook.localId!! to localMarkBook.localId!!)
            } catch (t: Throwable) {
                mutableMessage.emit(getErrorMessage(t))
            }
            // Runs after success or a caught error, so the progress text is cleared in both cases.
            pullMemberBookMessage.value = ""
        }
    }

    private fun loadBookList() {
        viewModelScope.launch {
            try {
                // The fetched list fully replaces the old one; on failure nothing is updated and
                // the previously published list stays.
                val list = api.getMemberBookList(groupId, memberId).dataOrError()
                updateBookList {
                    it.clear()
                    it.addAll(list.map { dto -> dto.toMemberBook() })
                }
            } catch (t: Throwable) {
                mutableMessage.emit(getErrorMessage(t))
            }
        }
    }

    // Applies the change under the lock and publishes a snapshot on the main thread
    private suspend fun updateBookList(block: (MutableList<MemberBook>) -> Unit) {
        // The lock and copy run off the main thread, while the `LiveData` value is set on `Main`
        // because `setValue` requires the main thread.
        withContext(Dispatchers.Default) {
            val newList = bookListLock.withLock {
                block(mutableBookList)
                mutableBookList.toList()
            }
            withContext(Dispatchers.Main) {
                mutableBooks.value = newList
            }
        }
    }
}
