/*
 * Keeps the page list, current page, pen choices and display state for one notebook screen, loads
 * them from BookService and updates them as the pen draws. setBookId must be called first: it
 * subscribes to PenService and starts loadData, which reads the book, then the pen settings, then
 * the pages, in that order. pageSet holds the known page numbers and is only touched inside
 * synchronized(pageSet) on Dispatchers.Default. Each change to pageSet is published to pages as a
 * sorted list. Errors reach the screen through message.
 */
package cn.norraria.pen.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.norraria.pen.api.DeleteBookPageDto
import cn.norraria.pen.api.api
import cn.norraria.pen.error.AppException
import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.model.BookPageEntity
import cn.norraria.pen.model.BookPenSettings
import cn.norraria.pen.pen.PenService
import cn.norraria.pen.service.BookService

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookPagesViewModel : ViewModel(), PenService.BookSubscriber {
    /**
     * -1 means no separate view book, so the name, the pages and the view pen settings are read
     * from editBookId instead.
     */
    private var viewBookId:Long = -1
    /**
     * Null until setBookId runs. Public actions skip the work while it is null, but the loaders
     * use !! and need setBookId to have run first.
     */
    private var editBookId:Long? = null
    companion object {
        private const val TAG = "BookPagesViewModel"
    }
    private val pageSet = mutableSetOf<Int>()
    private val mutableMessage = MutableSharedFlow<String>()

    //  需要显示的页面
    val pages = MutableLiveData<List<Int>>(emptyList<Int>())
    /**
     * Holds a page asked for by setPageEntry that is not yet known to exist. -1 means nothing is
     * waiting.
     */
    private var pageEntry = -1
    val message: Flow<String> = mutableMessage
    val currentPage = MutableLiveData<Int>(-1)        //   当前页
    val editPenSettings = mutableListOf<BookPenSettings>()
    val viewPenSettings = mutableListOf<BookPenSettings>()
    // 刷新控制的加载文本，空为不刷新
    val loadingMessage = MutableLiveData<String>("")
    // 笔记本名称
    val bookName = MutableLiveData("")

    // 是否显示笔迹区域
    val showMark = MutableLiveData(true)




    fun setBookId(editBookId: Long, viewBookId: Long) {
        // Passing the same edit id again does nothing, so there is no second subscription or
        // reload. viewBookId only changes together with editBookId.
        if(this.editBookId!= editBookId){
            this.editBookId = editBookId
            this.viewBookId = viewBookId
            PenService.subscribe(editBookId,this)
            loadData()
        }
    }


    fun setPageEntry(page: Int) {
        // The page is checked at once and again after getPages loads. So setPageEntry(5) made
        // before loading stays waiting and becomes currentPage once page 5 is in pageSet.
        if(page != currentPage.value){
            pageEntry = page
            viewModelScope.launch {
                checkEntry()
            }
        }
    }

    // 切换笔迹可见性
    fun toggleMarkVisible() {
        viewModelScope.launch {
            try{
                // showMark is only changed after the store succeeds, so a failed update leaves the
                // visibility as it was.
                val s = !showMark.value!!
                BookService.updateBookShowMark(editBookId?:-1, s)
                showMark.value = s
            }catch(ex:Throwable){
               mutableMessage.emit(getErrorMessage(ex))
            }
        }
    }

    // 当前笔尖宽度
    var curPenSizeIndex = 1
        private set
    /**
     * Index into BookPenSettings.PEN_COLOR_SETTINGS, updated the same way as the size index.
     */
    var curPenColorIndex = 6
        private set

    // 保存笔尖
    fun savePenSettings(penSizeIndex:Int?=null,penColorIndex:Int?=null){
        // A null argument keeps the current index, so savePenSettings(penColorIndex = 2) changes
        // only the colour. Without an edit book, not even the indexes change.
        editBookId?.let{bookId->
            if(penSizeIndex!=null){
                curPenSizeIndex = penSizeIndex
            }
            if(penColorIndex!=null){
                curPenColorIndex = penColorIndex
            }
            val penSize = BookPenSettings.PEN_SIZE_SETTINGS[curPenSizeIndex]
            val penColor = BookPenSettings.PEN_COLOR_SETTINGS[curPenColorIndex]
            viewModelScope.launch {
                try{
                    val settings = BookPenSettings(bookId,0,penSize,penColor, Date());
                    BookService.savePenSettings(settings)
                    // The setting is added to the list only after it is stored.
                    editPenSettings.add(settings);

                }catch(ex:Throwable){
                    Log.e(TAG, "savePenSettings: ", ex)
                }
            }
        }
    }

    // 检查页面是否存在
    private suspend fun checkEntry():Boolean {
        if(pageEntry==-1){
            return false
        }
        var result = false;
        onPageSet{
            result = pageSet.contains(pageEntry)
        }
        // Only a page that is found clears pageEntry. A missing page stays waiting for the next
        // check.
        if(result){
            currentPage.value = pageEntry
            pageEntry = -1
        }
        return result;
    }

    private suspend fun getAllPageRecords(bookId:Long): List<BookPageEntity> {
        return BookService.findBookPagesByBookId(bookId)
    }

    private fun loadData(){
        viewModelScope.launch {
            try{
                getBook()
                getPenSettings()
                getPages()
            }catch(ex: Throwable){
                mutableMessage.emit(getErrorMessage(ex))
            }
        }
    }

    // 加载当前书本的名称及笔迹可见性
    private suspend fun getBook(){
        // The name comes from the view book when one is set, but showMark always comes from the
        // edit book.
        bookName.value = BookService.findBookByLocalId(if(viewBookId==-1L) editBookId!! else viewBookId)?.name ?: ""
        showMark.value = BookService.findBookByLocalId(editBookId!!)?.showMark ?: true
    }


    // 加载当前书本的所有页码, 该操作使用viewBookId
    private suspend fun getPages(){
        withContext(Dispatchers.Default){
            var bookId = viewBookId
            if(bookId == -1L){
                bookId = editBookId!!
            }
            val bookPages = getAllPageRecords(bookId)
            onPageSet{
                // Pages are only added here, never cleared, so loading again merges into the
                // existing set.
                pageSet.addAll(bookPages.map{it.page})
            }
        }
        // The list is published before checkEntry runs, so the entry page is already in pages when
        // currentPage points to it.
        onUpdatePages()
        checkEntry()
    }

    // 笔记本笔尖颜色、宽度, 使用editBookId和viewBookId
    private suspend fun getPenSettings(){
        val editPenSettings = BookService.getPenSettings(editBookId!!)

        // The last record counts as the latest. A value not among the presets gives -1 and leaves
        // that index as it was.
        val settings = editPenSettings.lastOrNull()
        if(settings!=null){
            val i1 = BookPenSettings.PEN_SIZE_SETTINGS.indexOfFirst{it==settings.penSize}
            val i2 = BookPenSettings.PEN_COLOR_SETTINGS.indexOfFirst{it==settings.penColor}
            if(i1!=-1){
                curPenSizeIndex = i1
            }
            if(i2!= -1){
                curPenColorIndex = i2
            }
        }
        this.editPenSettings.clear()
        this.editPenSettings.addAll(editPenSettings)

        // A viewBookId of -1 falls back to the edit book, as the name and the pages do.
        val viewPenSettings = BookService.getPenSettings(if(viewBookId==-1L) editBookId!! else viewBookId)
        this.viewPenSettings.clear()
        this.viewPenSettings.addAll(viewPenSettings)
        Log.d(TAG, "getPenSettings: "+this.viewPenSettings)
    }
    // 在同步块中修改pageSet
    private suspend fun onPageSet(callback:()->Unit){
        // The callback runs under the lock off the main thread, so it must not set LiveData
        // values. Callers set them after it returns.
        withContext(Dispatchers.Default){
            synchronized(pageSet) {
                callback()
            }
        }
    }





    // 刷新页面列表
    private suspend fun onUpdatePages() {
        val pageList = withContext(Dispatchers.Default) {
            synchronized(pageSet) {
                pageSet.toList().sorted()
            }
        }
        // LiveData.value may only be set on the main thread.
        withContext(Dispatchers.Main){
            pages.value = pageList
        }
    }

    override fun onCleared() {
        // Stops PenService from calling back into a cleared model.
        PenService.unsubscribe(this)
        super.onCleared()
    }

    override fun onDrawingOnPage(page: Int) {
        editBookId?.let{bookId->
            if(page== currentPage.value){
                return
            }
            viewModelScope.launch {
                // A page that BookService has no record for changes nothing. Otherwise the list is
                // only republished when the page is new, and the view moves to the drawn page in
                // either case.
                val pageRecord = BookService.findBookPage(bookId, page)?: return@launch
                var pageAdded = false
                onPageSet{
                    if(!pageSet.contains(pageRecord.page)){
                        pageSet.add(pageRecord.page)
                        pageAdded = true
                    }
                }
                if(pageAdded){
                    // 重新获取pages
                    Log.d(TAG, "onDrawingOnPage: $pageAdded")
                    onUpdatePages()
                }
                currentPage.value = page
            }
        }
    }

    // 删除某页
    fun delete(page:Int){
        editBookId?.let{bookId->
            viewModelScope.launch{
                // A non-empty text shows the loading indicator. It is reset after the catch, so it
                // clears on both success and failure.
                loadingMessage.value = "正在删除"
                try{
                    val book = BookService.findBookByLocalId(bookId) ?: throw AppException("笔记不存在")
                    // Only books with a remoteId are deleted on the server first. An exception
                    // there skips the local delete and goes to the catch.
                    book.remoteId?.let{ remoteId ->
                        api.deleteBookPages(DeleteBookPageDto(remoteId, listOf(page))).assertOK()
                    }
                    BookService.deleteBookPages(bookId,listOf(page))

                    onPageSet{
                        pageSet.remove(page)
                    }
                    // After a delete no page is current, so the view waits for a new selection.
                    currentPage.value = -1
                    onUpdatePages()
                }catch(ex: Throwable){
                    mutableMessage.emit(getErrorMessage(ex))
                }
                loadingMessage.value = ""
            }
        }
    }

}
