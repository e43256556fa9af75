/*
 * Shows the user's books in a RecyclerView and sends create, rename, delete and share actions to
 * BookListViewModel. Data from the view model and BookSyncService drives the list, a loading
 * dialog, a pull progress bar and row refreshes when sync status changes. A long press stores the
 * pressed book in optionsBook, and the buttons of the lazily built options sheet read it when
 * clicked. PenConnectDelegate receives this activity as caller and its permission results, and it
 * drives the connect button's enabled and selected states.
 */
package cn.norraria.pen.ui

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.norraria.pen.R
import cn.norraria.pen.adapter.HybridItem
import cn.norraria.pen.adapter.HybridRVAdapter
import cn.norraria.pen.databinding.ActivityBookListBinding
import cn.norraria.pen.databinding.DialogBookOptionsBinding
import cn.norraria.pen.databinding.DialogCreateBookBinding
import cn.norraria.pen.databinding.ItemAddBookBinding
import cn.norraria.pen.databinding.ItemBookBinding
import cn.norraria.pen.dialog.BaseBottomSheetDialog
import cn.norraria.pen.dialog.LoadingDialog
import cn.norraria.pen.model.Book
import cn.norraria.pen.pen.PenService
import cn.norraria.pen.service.BookSyncService
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.viewmodel.BookListViewModel
import kotlinx.coroutines.launch

class BookListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBookListBinding
    /**
     * The view model is created on first access, which is the books observe call in onCreate.
     */
    private val viewModel: BookListViewModel by ViewModelLazy(
        BookListViewModel::class,
        bookListViewModelStore(this),
        bookListViewModelFactory(this),
        bookListCreationExtras(null, this),
    )
    private val penConnectDelegate = PenConnectDelegate()
    /**
     * Built on first use, which is the first loadingMessage emission.
     */
    private val loadingDialog by lazy { LoadingDialog(this, this) }
    /**
     * Holds the last long-pressed book. It is not cleared when the sheet closes, so each option
     * acts on it.
     */
    private var optionsBook: Book? = null

    private val adapter = object : HybridRVAdapter() {
        // viewType is a layout id. Ids not handled here fall back to the base adapter.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
            R.layout.item_book -> BookViewHolder(ItemBookBinding.inflate(layoutInflater, parent, false))
            R.layout.item_add_book -> StaticViewHolder(
                ItemAddBookBinding.inflate(layoutInflater, parent, false).root.apply {
                    setOnClickListener { showCreateBookDialog() }
                })
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * optionsBinding and optionsDialog are lazily built and refer to each other. The listeners
     * read optionsDialog only when clicked, by which time it exists, so building either one does
     * not loop.
     */
    private val optionsBinding by lazy {
        DialogBookOptionsBinding.inflate(layoutInflater).apply {
            renameBtn.setOnClickListener {
                // The sheet is dismissed first, so the follow-up dialog is shown on its own.
                optionsDialog.dismiss()
                optionsBook?.let(::showRenameDialog)
            }
            deleteBtn.setOnClickListener {
                optionsDialog.dismiss()
                optionsBook?.let(::showDeleteConfirmDialog)
            }
            shareBtn.setOnClickListener {
                optionsDialog.dismiss()
                // shareBookPages suspends, so it runs in lifecycleScope and is cancelled if the
                // activity is destroyed.
                optionsBook?.let { lifecycleScope.launch { shareBookPages(it.id) } }
            }
        }
    }

    private val optionsDialog: BaseBottomSheetDialog by lazy {
        BaseBottomSheetDialog(this, this).apply {
            setContentView(optionsBinding.root)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        viewModel.books.observe(this) {
            // buildBookListItems suspends, so each emission launches a coroutine tied to this
            // activity's lifecycle.
            lifecycleScope.launch { adapter.update(buildBookListItems(it)) }
        }
        collect(viewModel.message, ::showBookListToast)
        viewModel.loadingMessage.observe(this) {
            // An empty message hides the dialog. Any other text is shown in it.
            if (it.isEmpty()) loadingDialog.dismiss() else loadingDialog.showLoading(it)
        }

        BookSyncService.pullingMyBooks.observe(this) {
            if (it) binding.loading.show() else binding.loading.hide()
        }
        // A changed book list reloads everything, while one updated book is passed to updateBook.
        collect(BookSyncService.bookListUpdateEvent) { viewModel.refresh() }
        collect(BookSyncService.updateBookEvent) { viewModel.updateBook(it) }
        collect(BookSyncService.bookSyncStatusUpdateEvent) {
            // Notifies every row with payload 1, so bound holders rebind and BookViewHolder reads
            // the sync status again.
            adapter.notifyItemRangeChanged(0, adapter.itemCount, 1)
        }

        binding.searchBtn.setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
        }

        penConnectDelegate.setCaller(this)
        binding.connectBtn.setOnClickListener { penConnectDelegate.onClickConnect() }
        penConnectDelegate.isBtnEnabled.observe(this) { binding.connectBtn.isEnabled = it }
        penConnectDelegate.isConnected.observe(this) { binding.connectBtn.isSelected = it }

        // Initial load. Later reloads come from bookListUpdateEvent.
        viewModel.refresh()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so PenConnectDelegate can finish its own permission requests.
        penConnectDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun showCreateBookDialog() {
        val dialogBinding = DialogCreateBookBinding.inflate(layoutInflater)
        AlertDialog.Builder(this)
            .setTitle("新建笔记本")
            .setView(dialogBinding.root)
            .setPositiveButton("确定") { _, _ ->
                val name = dialogBinding.input.text.toString().trim()
                // The name is trimmed, so "  " counts as empty. An empty name only shows a toast,
                // and the dialog still closes because the positive button dismisses it.
                if (name.isNotEmpty()) viewModel.createBook(name) else showToast("请输入笔记本名称")
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun showRenameDialog(book: Book) {
        val dialogBinding = DialogCreateBookBinding.inflate(layoutInflater)
        // Reuses the create-book layout, prefilled with the current name.
        dialogBinding.input.setText(book.name)
        AlertDialog.Builder(this)
            .setTitle("重命名笔记本")
            .setView(dialogBinding.root)
            .setPositiveButton("确定") { _, _ ->
                val name = dialogBinding.input.text.toString().trim()
                // The same empty-name rule as creating applies.
                if (name.isNotEmpty()) viewModel.renameBook(book, name) else showToast("请输入笔记本名称")
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun showDeleteConfirmDialog(book: Book) {
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage("确定删除笔记本“${book.name}”吗？")
            .setPositiveButton("删除") { _, _ -> viewModel.deleteBook(book) }
            .setNegativeButton("取消", null)
            .show()
    }

    private inner class BookViewHolder(private val binding: ItemBookBinding) : HybridRVAdapter.ViewHolder(binding.root) {
        override fun bind(item: HybridItem) {
            val book = item.data as Book
            binding.name.text = book.name
            // Example: a pageCount of 12 shows as "12页".
            binding.pageCount.text = "${book.pageCount}页"
            binding.syncStatus.setSyncStatus(BookSyncService.getBookSyncStatus(book.id, true))
            binding.root.setOnClickListener {
                // The opened book becomes the one the pen writes into.
                PenService.setActiveBookId(book.id)
                BookPageListActivity.start(this@BookListActivity, book.id)
            }
            // Records which book the sheet acts on and titles the sheet with its name. Returning
            // true consumes the long press, so no click follows.
            binding.root.setOnLongClickListener {
                optionsBook = book
                optionsBinding.title.text = book.name
                optionsDialog.show()
                true
            }
        }
    }
}
