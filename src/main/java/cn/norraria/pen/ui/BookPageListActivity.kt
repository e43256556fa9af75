/*
 * Lists a book's pages in a two-column grid of preview thumbnails. Each thumbnail is drawn into a
 * fresh bitmap from the view model's preview data. The intent carries an edit book id, an optional
 * view book id (-1 for none), and the editOnTop and editable flags. handleIntent reads them on
 * creation and on each new intent, then initialises BookPageListViewModel. A long press enters
 * edit mode, where taps toggle page numbers in selectedPages, and the add-tag, delete and share
 * buttons act on the sorted selection. Events from BookSyncService and PenService refresh the sync
 * badges and the offline-syncing indicator.
 */
package cn.norraria.pen.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import cn.norraria.pen.R
import cn.norraria.pen.adapter.HybridItem
import cn.norraria.pen.adapter.HybridRVAdapter
import cn.norraria.pen.adapter.setViewVisibility
import cn.norraria.pen.databinding.ActivityBookPageListBinding
import cn.norraria.pen.databinding.ItemBookPageBinding
import cn.norraria.pen.dialog.BottomShareDialogFragment
import cn.norraria.pen.model.SyncStatus
import cn.norraria.pen.painting.ImagePageRenderer
import cn.norraria.pen.pen.PenService
import cn.norraria.pen.service.BookSyncService
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.format
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.viewmodel.BookPageListViewModel
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

class BookPageListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBookPageListBinding
    private val viewModel: BookPageListViewModel by ViewModelLazy(
        BookPageListViewModel::class,
        bookPageListViewModelStore(this),
        bookPageListViewModelFactory(this),
        bookPageListCreationExtras(null, this),
    )
    private val penConnectDelegate = PenConnectDelegate()
    /**
     * -1 means only the edit book is shown. This value decides which entities rows read, which ids
     * sharing sends and which buttons appear.
     */
    private var viewBookId = -1L
    private var editOnTop = true
    private var editable = true
    private var isEditMode = false
    /**
     * Holds page numbers, not adapter positions, so a selection stays correct when the order
     * switches between page and time.
     */
    private val selectedPages = mutableSetOf<Int>()

    private val adapter = object : HybridRVAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            if (viewType == R.layout.item_book_page) {
                PageViewHolder(ItemBookPageBinding.inflate(layoutInflater, parent, false))
            } else super.onCreateViewHolder(parent, viewType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookPageListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = adapter

        viewModel.pages.observe(this) {
            // buildBookPageItems suspends, so each emission launches a coroutine tied to the
            // activity.
            lifecycleScope.launch { adapter.update(buildBookPageItems(it)) }
        }
        viewModel.bookName.observe(this) { binding.bookName.text = it }
        viewModel.orderState.observe(this) {
            // true means page order, so the two buttons are always selected opposite each other.
            binding.pageOrderBtn.isSelected = it
            binding.timeOrderBtn.isSelected = !it
        }
        collect(viewModel.message, ::showBookPageToast)
        collect(viewModel.pageUpdateEvent) { pages ->
            pages.distinct().forEach { page ->
                val index = adapter.items.indexOfFirst { it.data == page }
                if (index != -1) adapter.notifyItemChanged(index, 1)
            }
        }
        collect(BookSyncService.pageSyncStatusUpdateEvent) { (bookId, page) ->
            if (bookId == viewModel.editBookId) viewModel.updatePageSyncStatus(page)
        }
        PenService.syncBookIdLiveData.observe(this) {
            // Shown only while the pen's offline sync targets this screen's edit book. null means
            // no sync is running.
            setViewVisibility(binding.offlineSyncing, it != null && it == viewModel.editBookId)
        }

        binding.pageOrderBtn.setOnClickListener { viewModel.setOrder(true) }
        binding.timeOrderBtn.setOnClickListener { viewModel.setOrder(false) }
        binding.searchBtn.setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
        }
        binding.closeBtn.setOnClickListener { setEditMode(false) }
        binding.addTagBtn.setOnClickListener {
            if (selectedPages.isNotEmpty()) {
                // The tag editor gets the pages sorted, e.g. {7, 2, 5} becomes [2, 5, 7]. The
                // sorted copy is taken before setEditMode(false) clears the selection.
                BookPageTagEditActivity.start(this, viewModel.editBookId, selectedPages.sorted())
                setEditMode(false)
            }
        }
        binding.deleteBtn.setOnClickListener {
            // An empty selection only shows a toast and stays in edit mode.
            if (selectedPages.isNotEmpty()) showDeleteConfirmDialog() else showToast("请选择笔记页")
        }
        binding.shareBtn.setOnClickListener {
            if (selectedPages.isNotEmpty()) {
                // With a view book, its id comes first. For example, view 9 and edit 4 give [9,
                // 4]; with no view book, the result is [4].
                val bookIds = if (viewBookId == -1L) listOf(viewModel.editBookId) else listOf(viewBookId, viewModel.editBookId)
                BottomShareDialogFragment.newInstance(bookIds, selectedPages.sorted()).show(supportFragmentManager, null)
                // Runs after newInstance has its sorted copy, so clearing the selection here does
                // not empty the shared pages.
                setEditMode(false)
            }
        }

        penConnectDelegate.setCaller(this)
        binding.connectBtn.setOnClickListener { penConnectDelegate.onClickConnect() }
        penConnectDelegate.isBtnEnabled.observe(this) { binding.connectBtn.isEnabled = it }
        penConnectDelegate.isConnected.observe(this) { binding.connectBtn.isSelected = it }

        // handleIntent runs first, then setEditMode(false) hides the edit bar and shows the
        // toolbar.
        handleIntent()
        setEditMode(false)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, handleIntent would read the first intent's extras instead of the new
        // ones.
        setIntent(intent)
        handleIntent()
    }

    /**
     * Pages written or synced while another screen was in front show up on return.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        penConnectDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun handleIntent() {
        viewBookId = intent.getLongExtra(EXTRA_VIEW_BOOK_ID, -1L)
        editOnTop = intent.getBooleanExtra(EXTRA_EDIT_ON_TOP, true)
        // Missing extras default to no view book, edit on top and editable.
        editable = intent.getBooleanExtra(EXTRA_EDITABLE, true)
        // Tags and deleting belong to the user's own book only, as on the page screen.
        setViewVisibility(binding.addTagBtn, viewBookId == -1L && editable)
        setViewVisibility(binding.deleteBtn, viewBookId == -1L && editable)
        setViewVisibility(binding.connectBtn, viewBookId == -1L)
        // A missing edit book id becomes 0.
        viewModel.init(intent.getLongExtra(EXTRA_EDIT_BOOK_ID, 0L), viewBookId)
    }

    private fun setEditMode(enabled: Boolean) {
        isEditMode = enabled
        // Leaving edit mode always drops the selection.
        if (!enabled) selectedPages.clear()
        setViewVisibility(binding.editWrapper, enabled)
        setViewVisibility(binding.toolbar, !enabled)
        updateEditTitle()
        // Every row is notified with payload 1, so checkboxes appear or disappear.
        adapter.notifyItemRangeChanged(0, adapter.itemCount, 1)
    }

    private fun updateEditTitle() {
        binding.editTitle.text = "已选择${selectedPages.size}页"
    }

    private fun togglePage(page: Int, position: Int) {
        // remove returns false when the page was not selected, so one call toggles it. For
        // example, 3 in the set is removed, while 3 absent is added.
        if (!selectedPages.remove(page)) selectedPages.add(page)
        updateEditTitle()
        adapter.notifyItemChanged(position, 1)
    }

    private fun showDeleteConfirmDialog() {
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage("确定删除选中的${selectedPages.size}页笔记吗？")
            .setPositiveButton("删除") { _, _ ->
                viewModel.deleteBookPages(selectedPages.sorted())
                // The sorted copy passed to deleteBookPages is made before this call clears the
                // set.
                setEditMode(false)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    inner class PageViewHolder(val binding: ItemBookPageBinding) : HybridRVAdapter.ViewHolder(binding.root) {
        var bitmap: Bitmap? = null
        private val renderer = ImagePageRenderer()
        private var renderJob: Job? = null

        override fun bind(item: HybridItem) {
            val page = item.data as Int
            // Entities come from the view book when one is set, and from the edit book otherwise.
            val entity = if (viewBookId == -1L) viewModel.getBookPageEntity(page) else viewModel.getViewBookPageEntity(page)
            binding.pageNumber.text = page.toString()
            binding.updateTime.text = entity?.updateTime?.format()
            // Tags are slash-separated, and empty pieces are dropped. For example, "/a//b/" keeps
            // a and b, each passed through hashPrefix and joined by a space.
            binding.tags.text = entity?.tags?.split("/")?.filter { it.isNotEmpty() }?.joinToString(" ", transform = hashPrefix)
            binding.syncStatus.setSyncStatus(viewModel.getPageSyncStatus(page) ?: SyncStatus.IDLE)
            setViewVisibility(binding.checkBox, isEditMode)
            binding.checkBox.isChecked = page in selectedPages
            // bindingAdapterPosition is read at click time, so the position is still current if
            // rows moved after binding.
            binding.checkBox.setOnClickListener { togglePage(page, bindingAdapterPosition) }
            binding.root.setOnClickListener {
                if (isEditMode) {
                    togglePage(page, bindingAdapterPosition)
                } else {
                    BookPagesActivity.start(viewModel.editBookId, viewBookId, editOnTop, page, editable)
                }
            }
            binding.root.setOnLongClickListener {
                // Edit mode is entered before the toggle, so the pressed page ends up as the first
                // selected page.
                if (!isEditMode) setEditMode(true)
                togglePage(page, bindingAdapterPosition)
                true
            }

            // A fresh bitmap each time, so an earlier render never draws into the one shown now.
            val settings = viewModel.bookPageSettings
            // Height keeps the page's aspect ratio at PREVIEW_WIDTH wide. For example, a 210 × 297
            // page gives 300 × 297 / 210 ≈ 424.3, which rounds to 424.
            bitmap = Bitmap.createBitmap(
                PREVIEW_WIDTH,
                (PREVIEW_WIDTH * settings.pageHeight / settings.pageWidth).roundToInt(),
                Bitmap.Config.ARGB_8888
            ).apply { eraseColor(Color.WHITE) }
            // The renderer is reused, so a render still running for an earlier bind ends first.
            val lastJob = renderJob
            renderJob = lifecycleScope.launch {
                lastJob?.cancelAndJoin()
                // The view book lies underneath; the edit book (e.g. a mark book) is drawn over it.
                renderPreviewPages(viewModel.getViewBookPreview(page)?.data, viewModel.getPreview(page)?.data, renderer, settings)
            }
        }
    }

    companion object {
        /**
         * Thumbnail width in pixels. Each bitmap's height is derived from it.
         */
        private const val PREVIEW_WIDTH = 300
        private const val EXTRA_EDIT_BOOK_ID = "EXTRA_EDIT_BOOK_ID"
        private const val EXTRA_VIEW_BOOK_ID = "EXTRA_VIEW_BOOK_ID"
        private const val EXTRA_EDIT_ON_TOP = "EXTRA_EDIT_ON_TOP"
        private const val EXTRA_EDITABLE = "EXTRA_EDITABLE"

        fun start(
            context: Context,
            editBookId: Long,
            viewBookId: Long = -1L,
            editOnTop: Boolean = true,
            editable: Boolean = true
        ) {
            context.startActivity(Intent(context, BookPageListActivity::class.java).apply {
                putExtra(EXTRA_EDIT_BOOK_ID, editBookId)
                putExtra(EXTRA_VIEW_BOOK_ID, viewBookId)
                putExtra(EXTRA_EDIT_ON_TOP, editOnTop)
                putExtra(EXTRA_EDITABLE, editable)
                // CLEAR_TOP with SINGLE_TOP reuses an instance already in the task and removes the
                // activities above it. The new extras then arrive through onNewIntent instead of a
                // fresh onCreate.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            })
        }
    }
}
