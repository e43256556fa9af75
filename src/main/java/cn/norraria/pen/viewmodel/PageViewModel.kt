/*
 * Keeps a paged list for a list screen. Subclasses supply pages through getItems, and each load
 * appends one page to a mutex-guarded backing list, which is then copied into listLiveData on the
 * main thread. refresh clears the list, resets paging and starts again from page 1. loadMore
 * fetches the next page unless everything is loaded or a load is running. Item edits change the
 * backing list without republishing it, and instead emit the index and item through updateEvent or
 * deleteEvent.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.norraria.pen.adapter.HasItemId
import cn.norraria.pen.adapter.LoadingStatus
import cn.norraria.pen.adapter.Status
import cn.norraria.pen.error.getErrorMessage

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 自动化实现列表ui处理
 * 1.自动管理刷新和加载
 * 2.自动管理加载异常, 加载异常的展示需要在ui中自己处理
 * 3.首次加载支持最少等待时间[firstLoadWaitTime]
 * 4.要更新或删除列项目, 可以使用[updateItem], [deleteItem]
 */
abstract class PageViewModel<T>(private val firstLoadWaitTime: Long = 200) : ViewModel() {
    /**
     * Backing list, changed only inside listLock; observers only ever receive copies of it.
     */
    private val mutableList = mutableListOf<T>()
    private val mutableListLiveData: MutableLiveData<List<T>> = MutableLiveData()
    private val mutableRefreshStatus: MutableLiveData<Boolean> = MutableLiveData(false)
    private val mutableLoadingStatus: MutableLiveData<LoadingStatus?> = MutableLiveData(null)

    /**
     * 是否已经全部加载, 用于判断还有没有更多
     */
    var isDone = false
        private set

    /**
     * 修改目标项时发送通知
     */
    val updateEvent = MutableSharedFlow<Pair<Int, T>>()

    /**
     * 删除目标项时发送通知
     */
    val deleteEvent = MutableSharedFlow<Pair<Int, T>>()

    /**
     * 最终要显示的列表
     */
    val listLiveData: LiveData<List<T>> = mutableListLiveData


    /**
     * 刷新状态
     */
    val refreshStatus: LiveData<Boolean> = mutableRefreshStatus

    /**
     * 加载更多状态
     */
    val loadingStatus: LiveData<LoadingStatus?> = mutableLoadingStatus

    /**
     * The running or most recent load job; isLoading checks it, and refresh cancels it before
     * starting over.
     */
    private var lastJob: Job? = null
    /**
     * Page number for the next getItems call. It advances only after a page loads without error,
     * so a failed page is requested again by the next load.
     */
    private var nextPage = 1
    private val pageSize = 10
    private val listLock = Mutex()

    /**
     * 刷新
     */
    fun refresh() {
        // Cancelling makes the job inactive, so the load() below is not blocked, and the cancelled
        // page is not appended after the clear.
        lastJob?.cancel()
        viewModelScope.launch {
            // Clears without publishing, so listLiveData keeps showing the old items until the
            // first new page is published.
            updateList(sync = false) { clear() }
            nextPage = 1
            isDone = false
            mutableLoadingStatus.value = null
            // 设置刷新状态，只设置一次就不管了，等load结束自己会置成false
            mutableRefreshStatus.value = true
            load()
        }
    }

    /**
     * 加载更多
     */
    fun loadMore() {
        if (isDone) return
        if (isLoading()) return
        load()
        // 设置加载状态
        mutableLoadingStatus.value = LoadingStatus(Status.LOADING)

    }


    /**
     * 修改列数据
     */
    fun updateItem(newItem: T) {
        viewModelScope.launch {
            updateList(sync = false) {
                // Items implementing HasItemId decide the match themselves; otherwise isSameItem
                // is used, which by default never matches, so nothing changes.
                val i = if (newItem is HasItemId)
                    indexOfFirst { newItem.isSameItem(it) }
                else
                    indexOfFirst { isSameItem(it, newItem) }
                // With sync false, listLiveData is not republished; observers learn of the change
                // only through updateEvent.
                if (i != -1) {
                    // 更新数据
                    this[i] = newItem
                    // 发送通知
                    updateEvent.emit(i to newItem)
                }
            }
        }
    }

    /**
     * 删除列数据
     */
    fun deleteItem(item: T) {
        viewModelScope.launch {
            updateList(sync = false) {
                val i = if (item is HasItemId)
                    indexOfFirst { item.isSameItem(it) }
                else
                    indexOfFirst { isSameItem(it, item) }
                // The emitted index is the position the item had before removal.
                if (i != -1) {
                    // 更新数据
                    removeAt(i)
                    // 发送通知
                    deleteEvent.emit(i to item)
                }
            }
        }
    }

    /**
     * 自己实现原的相等判断
     */
    protected open fun isSameItem(value: T, other: T) = false

    /**
     * 是否正在加载
     */
    private fun isLoading(): Boolean {
        // A null job, before any load, counts as not loading.
        return lastJob?.isActive ?: false
    }

    private fun load() {
        if (isLoading()) return
        lastJob = viewModelScope.launch {
            try {
                val currentTimeMillis = System.currentTimeMillis()
                withContext(Dispatchers.Default) {
                    val newList = getItems(nextPage, pageSize)
                    // 如果是第一次加载, 需要最少等待时间
                    if (isFirstLoad) {
                        // isFirstLoad is never set back to true, so the minimum wait applies only
                        // to the ViewModel's first load, not to later refreshes.
                        isFirstLoad = false
                        // With the default 200 ms and a fetch taking 50 ms, the delay is 150 ms; a
                        // fetch of 200 ms or more adds no delay.
                        val delayTime =
                            firstLoadWaitTime - (System.currentTimeMillis() - currentTimeMillis)
                        if (delayTime > 0)
                            delay(delayTime)
                    }
                    withContext(Dispatchers.Main) {
                        // 判断是否已经全部加载完毕
                        isDone = newList.size < pageSize
                        if (isDone) {
                            mutableLoadingStatus.value = LoadingStatus(Status.DONE)
                        }
                        nextPage++
                    }
                    // 更新列表数据
                    updateList { addAll(newList) }
                }
            } catch (e: Throwable) {
                // A load cancelled by refresh() is no error; the new load clears the refresh flag.
                if (e is CancellationException) throw e
                val errorMsg = e.getErrorMessage()
                // On error, the list and nextPage stay as they were, and the message is shown
                // through loadingStatus.
                mutableLoadingStatus.value = LoadingStatus(Status.ERROR, errorMsg)
            }
            // Reached after success or a non-cancellation error; the flag starts as false and is
            // only ever set to a boolean, so !! does not fail.
            if (refreshStatus.value!!)
                mutableRefreshStatus.value = false
        }
    }

    private var isFirstLoad = true

    /**
     * List有线程安全问题, mutableListLiveData 是主线程更新, 所以sync应传true
     * @param sync 是否需要同步更新到主线程.可以批量更新数据之后, 再同步到主线程
     */
    private suspend fun updateList(sync: Boolean = true, block: suspend MutableList<T>.() -> Unit) {
        withContext(Dispatchers.Default) {
            // block runs under listLock, so an item edit and a page append cannot interleave on
            // the backing list.
            listLock.withLock { block(mutableList) }
            if (!sync) return@withContext
            // A copy is published, so observers never hold the backing list itself.
            val newList = listLock.withLock { mutableList.toList() }
            withContext(Dispatchers.Main) {
                mutableListLiveData.value = newList
            }
        }
    }

    /**
     * 获取一页数据
     */
    abstract suspend fun getItems(nextPage: Int, pageSize: Int): List<T>

    companion object {
        private const val TAG = "PageViewModel"
    }
}
