/*
 * Supports editing the tags of one or more pages of a book. init stores the book and page numbers
 * and starts loadData, which fills tagList with the pages' own tags followed by every stored tag,
 * with duplicates removed. addTag and save run in viewModelScope and work on tagList positions, so
 * they depend on loadData having finished. Failures are sent as text on message, and success is
 * signalled on addTagSuccess or saveSuccess.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.norraria.pen.error.AppException
import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.model.TagEntity
import cn.norraria.pen.room.getDatabase
import cn.norraria.pen.room.TagDao
import cn.norraria.pen.service.BookService

import java.util.Date

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class BookPageTagEditViewModel : ViewModel() {
    private var bookId: Long = 0
    /**
     * Only loadData and addTag change this list, and the indices passed to save refer to its
     * positions.
     */
    private val tagList = mutableListOf<String>()
    private val tagDao: TagDao = getDatabase().tagDao()
    private var pages: List<Int> = emptyList()

    val tags = MutableLiveData<List<String>>()

    val message = MutableSharedFlow<String>()

    val addTagSuccess = MutableSharedFlow<Unit>()

    /**
     * loadData sets this from a single page's tags, and addTag sets it to the new tag's position.
     */
    var selectedIndices: List<Int> = emptyList()

    /**
     * Must run before addTag or save. Calling it again reloads the data and resets
     * selectedIndices.
     */
    fun init(bookId: Long, pages: List<Int>) {
        this.bookId = bookId
        this.pages = pages

        loadData()
    }

    fun addTag(name: String) {
        // Empty names are ignored without a message.
        if (name.isEmpty()) {
            return
        }

        viewModelScope.launch {
            try {
                // 检查是否已存在同名标签
                tagDao.getTagByName(name)?.let {
                    throw AppException("已存在同名标签")
                }

                // 创建新标签
                val tag = TagEntity(
                    id = null,
                    name = name,
                    createTime = Date()
                )
                tag.id = tagDao.createTag(tag)
                tagList.add(name)
                // The new tag is last in the list, so with 3 tags it gets index 3 and replaces any
                // earlier selection.
                selectedIndices = listOf(tagList.size - 1)

                tags.value = tagList.toList()

                addTagSuccess.emit(Unit)

            } catch (e: Throwable) {
                message.emit(e.getErrorMessage())
            }
        }
    }

    /**
     * An index outside tagList throws inside the try and is reported on message.
     */
    fun save(currentInput: String, indices: List<Int>) {
        viewModelScope.launch {
            try {
                val selectedTags = mutableListOf<String>()

                for (i in indices) {
                    selectedTags.add(tagList[i])
                }

                // 如果输入框有内容且不是标签，需要先写入数据库再保存
                currentInput.trim().let { tag ->
                    if (tag.isEmpty()) {
                        return@let
                    }

                    // A typed tag that is not in the database is created even if it is already
                    // selected.
                    if (tagDao.getTagByName(tag) == null) {
                        val newTag = TagEntity(
                            id = null,
                            name = tag,
                            createTime = Date()
                        )
                        newTag.id = tagDao.createTag(newTag)
                    }

                    // Already chosen, so it is not added a second time.
                    if (!selectedTags.indexOf(tag).equals(-1)) {
                        return@let
                    }

                    selectedTags.add(tag)
                }

                // Every page gets the same list, replacing the tags it had.
                pages.forEach { pageNo ->
                    BookService.updatePageTags(bookId, pageNo, selectedTags)
                }

                saveSuccess.emit(Unit)
            } catch (e: Throwable) {
                message.emit(e.getErrorMessage())
            }
        }
    }

    val saveSuccess = MutableSharedFlow<Unit>()

    private fun loadData() {
        viewModelScope.launch {
            try {
                val pageTags = mutableListOf<String>()
                selectedIndices = emptyList()

                val pageList = pages.map { pageNo -> BookService.findBookPage(bookId, pageNo) }
                pageList.forEach {
                    it?.let {
                        // Tags are stored as one string joined by "/". Empty pieces are dropped,
                        // so "a//b/" gives a and b.
                        pageTags.addAll(it.tags.split("/").filter { it.isNotEmpty() })
                    }
                }

                // Only a single page starts with its tags selected; with several pages, nothing is
                // preselected.
                if (pages.size == 1) {
                    pageList[0]?.let { page ->
                        selectedIndices = page.tags.split("/").mapNotNull { tag ->
                            pageTags.indexOf(tag).takeIf { it != -1 }
                        }
                    }
                }

                // 加载所有标签
                pageTags.addAll(tagDao.getAllTags().map { it.name })

                // Page tags come first, so they keep the lowest indices ahead of the stored tags.
                tagList.clear()
                tagList.addAll(pageTags.distinct())

                tags.value = tagList.toList()
            } catch (e: Throwable) {
                message.emit(e.getErrorMessage())
            }
        }
    }
}
