package cn.norraria.pen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.model.BookRecordingEntity
import cn.norraria.pen.service.BookService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class BookRecordingListViewModel : ViewModel() {
    private var bookId = 0L
    private var page =0
    private val mutableRecordings = MutableLiveData<List<BookRecordingEntity>>()
    val recordingList = mutableListOf<BookRecordingEntity>()
    val recordings: LiveData<List<BookRecordingEntity>> = mutableRecordings
    val message = MutableSharedFlow<String>()

    fun init(bookId: Long, page:Int) {
        this.bookId = bookId
        this.page = page
        loadData()
    }

    fun loadData() {
        viewModelScope.launch {
            try {
                // The list is replaced, not appended: each load shows exactly one page, the one
                // passed to init. It is replaced only once the query returns.
                val recordings = BookService.findPageRecordings(bookId,page)
                recordingList.clear()
                recordingList.addAll(recordings)
                // A copy is posted so observers never hold the list that later loads clear and
                // refill.
                mutableRecordings.value = recordingList.toList()
            } catch (err: Throwable) {
                message.emit(err.getErrorMessage())
            }
        }
    }

    // items are positions in recordingList; positions out of range are skipped
    fun delete(items: List<Int>) {
        viewModelScope.launch {
            try {
                // Positions are resolved before the delete call, while recordingList still matches
                // what the user selected.
                val deletedList = items.mapNotNull {
                    recordingList.getOrNull(it)
                }
                BookService.deleteBookRecordings(deletedList)
                // Reloads the same page after deleting, so positions refer to the fresh list
                // afterwards.
                loadData()
            } catch (err: Throwable) {
                message.emit(err.getErrorMessage())
            }
        }
    }
}
