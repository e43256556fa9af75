/*
 * Shows a book's pages in a ViewPager2, one fragment per page id, and keeps the pager's position
 * in step with the view model's current page. Intent extras or a direct start() call set the book
 * ids and flags, and updateArgs passes them to BookPagesViewModel, whose pages and currentPage
 * LiveData drive updatePages and gotoCurrentPage. Swiping writes the new page id back to
 * currentPage, so both directions meet in gotoCurrentPage. Registered page views get their drawing
 * cache on only while the pager moves, and finishing reopens the page list.
 */
package cn.norraria.pen.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_DRAGGING
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE
import cn.norraria.pen.MyApp
import cn.norraria.pen.databinding.ActivityBookPagesBinding
import cn.norraria.pen.dialog.LoadingDialog
import cn.norraria.pen.service.BookService
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.setIsLightStatusBarSafely
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.view.BookPageGestureWrapper
import cn.norraria.pen.viewmodel.BookPagesViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

class BookPagesActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBookPagesBinding
    private val viewModel: BookPagesViewModel by viewModels()
    /**
     * Null means no arguments applied yet, which updateArgs treats as a changed book.
     */
    private var editBookId: Long? = null
    private var viewBookId: Long = -1L
    private var editOnTop = true
    private var editable = true

    private var pages: List<Int> = emptyList()
    /**
     * Maps page id to a stable adapter item id so fragments survive list updates; e.g. pages [7,
     * 3] first get 7→1 and 3→2.
     */
    private val pageIds = mutableMapOf<Int, Long>()
    private var nextPageId = 1L
    /**
     * Page requested by the intent, or -1; while set, the next jump is made without animation.
     */
    private var pageEntry: Int = -1
    private var currentPageIndex: Int = 0
    private var isBookIdChanged = false
    /**
     * Wrappers registered through addPageView and removePageView, toggled together by
     * enablePageCache.
     */
    private val pageViews = mutableSetOf<BookPageGestureWrapper>()

    private val loadingDialog by lazy {
        LoadingDialog(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookPagesBinding.inflate(layoutInflater)
        window.statusBarColor = Color.WHITE
        setIsLightStatusBarSafely(this, true)
        setContentView(binding.root)

        // Runs before the adapter is attached so editBookId is set when createFragment reads it
        // with !!.
        handleIntent()

        // 观察 ViewModel 数据
        viewModel.pages.observe(this) { pages ->
            updatePages(pages)
        }
        viewModel.currentPage.observe(this) {
            gotoCurrentPage()
        }

        collect(this, viewModel.message) {
            showToast(it)
        }

        viewModel.loadingMessage.observe(this) {
            // An empty message means loading has ended.
            if (it.isEmpty()) {
                loadingDialog.dismiss()
            } else {
                loadingDialog.showLoading(it)
            }
        }

        val viewPager = binding.viewPager
        viewPager.adapter = pagesAdapter
        viewPager.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                enablePageCache(binding.viewPager.scrollState != SCROLL_STATE_IDLE)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // A user drag cancels pending retries so they do not pull the pager back to the
                // earlier target.
                if (state == SCROLL_STATE_DRAGGING) {
                    lazyPageSwitchJob?.cancel()
                }
                enablePageCache(state != SCROLL_STATE_IDLE)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The observer then calls gotoCurrentPage, which returns early because the pager
                // already shows this page id.
                val newPageId = pages[position]
                viewModel.currentPage.value = newPageId
            }
        })
    }

    override fun finish() {
        // Leaving this screen always opens the page list, with 0 when no edit book id is set.
        BookPageListActivity.start(this, editBookId ?: 0L, viewBookId, editOnTop, editable)
        super.finish()
    }

    private val pagesAdapter = object : FragmentStateAdapter(this) {
        override fun getItemCount(): Int = pages.size

        override fun createFragment(position: Int): Fragment {
            val pageId = pages[position]
            return BookPageFragment.newInstance(
                editBookId!!,
                viewBookId,
                editOnTop,
                pageId,
                editable,
            )
        }

        override fun getItemId(position: Int): Long {
            val pageId = pages[position]
            // Assigns the next id on first sight of a page id and reuses it afterwards.
            return pageIds.getOrPut(pageId) { nextPageId++ }
        }

        override fun containsItem(itemId: Long): Boolean {
            // Checks every id assigned since the last book change, so an id stays contained after
            // its page leaves the list.
            return pageIds.containsValue(itemId)
        }
    }

    fun addPageView(v: BookPageGestureWrapper) {
        pageViews.add(v)
    }

    fun removePageView(v: BookPageGestureWrapper) {
        pageViews.remove(v)
    }

    private fun enablePageCache(enabled: Boolean) {
        for (view in pageViews) {
            view.setDrawingCacheEnabled(enabled)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pending book changes are flushed only in editable mode with a book id present.
        if (editable) {
            editBookId?.let { BookService.flushBookUpdate(it) }
        }
    }

    private var lazyPageSwitchJob: Job? = null

    // 跳转到指定页
    private fun gotoCurrentPage() {
        val currentPos = binding.viewPager.currentItem
        // An empty pager or an out-of-range position leaves the pager as it is.
        if (currentPos < 0 || currentPos >= pages.size) {
            return
        }
        val pageId = viewModel.currentPage.value!!
        if (pages[currentPos] == pageId) {
            return
        }
        val newPos = pages.indexOf(pageId)
        currentPageIndex = newPos
        // A page id not in the list leaves the pager where it is.
        if (newPos == -1) {
            return
        }
        val viewPager = binding.viewPager
        if (currentPos == newPos) {
            // 页码未变，不需要跳转
            return
        }
        lazyPageSwitchJob?.cancel()
        // Only a move to a neighbouring page after the entry jump slides; e.g. 4→5 animates, 4→9
        // or the first jump to the entry page does not.
        val hasAnim = abs(newPos - currentPos) == 1 && pageEntry == -1
        viewPager.setCurrentItem(newPos, hasAnim)
        // Re-applies the target up to three times, 200 ms apart, whenever the pager's current item
        // differs; a drag or a newer jump cancels it.
        lazyPageSwitchJob = lifecycleScope.launch {
            repeat(3) {
                delay(200)
                if (viewPager.currentItem != newPos) {
                    viewPager.setCurrentItem(newPos, hasAnim)
                }
            }
        }
        // After the first jump, later neighbour moves animate.
        pageEntry = -1
    }

    // 更新页列表
    private fun updatePages(newPages: List<Int>) {
        Log.d(
            TAG,
            "updatePages: $newPages ${viewModel.currentPage}"
        )

        // A new book drops old item ids so equal page ids get fresh fragments; nextPageId keeps
        // counting, so new ids never match old ones.
        if (isBookIdChanged) {
            pageIds.clear()
            isBookIdChanged = false
        }
        // Stores a copy, so later changes to the list passed in cannot alter what the adapter
        // counts.
        pages = newPages.toList()
        pagesAdapter.notifyDataSetChanged()

        // Runs after the adapter update so indexOf sees the new list.
        gotoCurrentPage()
    }

    private fun handleIntent() {
        // Missing extras fall back to -1 ids and true flags.
        val editBookId = intent.getLongExtra(EXTRA_EDIT_BOOK_ID, -1L)
        val viewBookId = intent.getLongExtra(EXTRA_VIEW_BOOK_ID, -1L)
        val editOnTop = intent.getBooleanExtra(EXTRA_EDIT_ON_TOP, true)
        val editable = intent.getBooleanExtra(EXTRA_EDITABLE, true)
        pageEntry = intent.getIntExtra(EXTRA_PAGE, -1)
        viewModel.setPageEntry(pageEntry)

        updateArgs(editBookId, viewBookId, editOnTop, editable)
    }

    private fun updateArgs(
        editBookId: Long, viewBookId: Long, editOnTop: Boolean, editable: Boolean
    ) {
        // Arguments are replaced only when the edit book id changes; the same id with other view
        // id or flags is ignored.
        if (this.editBookId == null || this.editBookId != editBookId) {
            this.editBookId = editBookId
            this.viewBookId = viewBookId
            this.editOnTop = editOnTop
            this.editable = editable

            isBookIdChanged = true
            viewModel.setBookId(editBookId, viewBookId)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Makes handleIntent read this intent's extras instead of the first one.
        setIntent(intent)
        handleIntent()
    }

    companion object {

        private const val TAG = "BookPagesActivity"
        private const val EXTRA_EDIT_BOOK_ID = "EXTRA_EDIT_BOOK_ID"
        private const val EXTRA_VIEW_BOOK_ID = "EXTRA_VIEW_BOOK_ID"
        private const val EXTRA_PAGE = "EXTRA_PAGE"
        private const val EXTRA_EDIT_ON_TOP = "EXTRA_EDIT_ON_TOP"
        private const val EXTRA_EDITABLE = "EXTRA_EDITABLE"

        fun start(
            editBookId: Long,
            viewBookId: Long = -1L,
            editOnTop: Boolean = true,
            page: Int = -1,
            editable: Boolean = true
        ) {
            // If this activity is in front, it is updated in place without using page; with no
            // current activity nothing happens, otherwise CLEAR_TOP with SINGLE_TOP reuses an
            // instance already in the task through onNewIntent.
            MyApp.currentActivityRef?.get()?.let {
                if (it is BookPagesActivity) {
                    it.updateArgs(editBookId, viewBookId, editOnTop, editable)
                    return
                }

                val intent = Intent(it, BookPagesActivity::class.java).apply {
                    putExtra(EXTRA_EDIT_BOOK_ID, editBookId)
                    putExtra(EXTRA_VIEW_BOOK_ID, viewBookId)
                    putExtra(EXTRA_PAGE, page)
                    putExtra(EXTRA_EDIT_ON_TOP, editOnTop)
                    putExtra(EXTRA_EDITABLE, editable)
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
                it.startActivity(intent)
            }
        }
    }
}
