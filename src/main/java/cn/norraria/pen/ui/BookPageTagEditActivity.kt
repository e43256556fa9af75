/*
 * Lets the user choose tags for pages of one book passed in the intent, and add new tags. The view
 * model's tag list fills a hybrid adapter with one row per tag plus a final input row. Each time
 * the list arrives, the local selection set is reset from the view model's selectedIndices.
 * Tapping a tag row toggles its index in that set, and the input row adds a tag on the keyboard's
 * done action. Save hands the view model the typed text and the sorted selection. The view model
 * is given the book and pages only after all observers are registered, and a save success closes
 * the screen.
 */
package cn.norraria.pen.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import cn.norraria.pen.R
import cn.norraria.pen.adapter.HybridItem
import cn.norraria.pen.adapter.HybridRVAdapter
import cn.norraria.pen.databinding.ActivityBookPageTagEditBinding
import cn.norraria.pen.databinding.ItemTagBinding
import cn.norraria.pen.databinding.ItemTagEditBinding
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.viewmodel.BookPageTagEditViewModel

/**
 * Picks the tags of one or more pages: tap tags to select them, type a new one in the last row.
 */
class BookPageTagEditActivity : AppCompatActivity() {

    private val viewModel by viewModels<BookPageTagEditViewModel>()
    /**
     * Adapter positions of the selected tags. They match indices into the tag list because the tag
     * rows come first and the input row is last.
     */
    private val selectedIndices = mutableSetOf<Int>()
    /**
     * The input row's field, captured when that row binds. Until then it is null, so save falls
     * back to an empty string.
     */
    private var tagInput: EditText? = null

    private val adapter = object : HybridRVAdapter() {
        // The two view types are keyed by the layout ids that the observer puts into each
        // HybridItem. Any other type goes to the base adapter.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
            R.layout.item_tag -> TagViewHolder(ItemTagBinding.inflate(layoutInflater, parent, false))
            R.layout.item_tag_edit -> TagEditViewHolder(ItemTagEditBinding.inflate(layoutInflater, parent, false))
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBookPageTagEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        viewModel.tags.observe(this) { tags ->
            // The view model picks the preselected tags (and the newly added one).
            selectedIndices.clear()
            selectedIndices.addAll(viewModel.selectedIndices)
            // The whole list is rebound without a diff, so every row redraws its selected state
            // from the new set. With three tags, the tag rows are positions 0 to 2 and the input
            // row is 3.
            adapter.updateWithoutDiff(
                tags.map { HybridItem(R.layout.item_tag, it) } + HybridItem(R.layout.item_tag_edit, null)
            )
        }
        collect(viewModel.message) { showToast(it) }
        collect(viewModel.addTagSuccess) { tagInput?.setText("") }
        collect(viewModel.saveSuccess) { finish() }

        binding.saveBtn.setOnClickListener {
            // The selection is sorted: a tap order of 2 then 0 sends [0, 2]. The text still in the
            // input, even if never added, is sent along with it.
            viewModel.save(tagInput?.text?.toString() ?: "", selectedIndices.sorted())
        }

        viewModel.init(
            intent.getLongExtra(EXTRA_BOOK_ID, 0L),
            intent.getIntArrayExtra(EXTRA_PAGES)?.toList() ?: emptyList()
        )
    }

    private inner class TagViewHolder(private val binding: ItemTagBinding) : HybridRVAdapter.ViewHolder(binding.root) {
        override fun bind(item: HybridItem) {
            // Read once at bind and captured by the click listener. It serves both as the tag
            // index and as the row to rebind.
            val index = bindingAdapterPosition
            binding.tag.text = hashPrefix(item.data as String)
            binding.tag.isSelected = index in selectedIndices
            binding.root.setOnClickListener {
                // remove returns false when the index was not selected, so one line toggles it.
                // Only this row is then rebound.
                if (!selectedIndices.remove(index)) selectedIndices.add(index)
                adapter.notifyItemChanged(index)
            }
        }
    }

    private inner class TagEditViewHolder(private val binding: ItemTagEditBinding) : HybridRVAdapter.ViewHolder(binding.root) {
        override fun bind(item: HybridItem) {
            tagInput = binding.input
            binding.input.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The trimmed text is passed even when empty. The field is cleared only when
                    // the view model reports addTagSuccess.
                    viewModel.addTag(v.text.toString().trim())
                    true
                } else false
            }
        }
    }

    companion object {
        private const val EXTRA_BOOK_ID = "EXTRA_BOOK_ID"
        private const val EXTRA_PAGES = "EXTRA_PAGES"

        /**
         * pages travels as an int array extra. onCreate turns it back into a list, or an empty
         * list when the extra is absent.
         */
        fun start(activity: Activity, bookId: Long, pages: List<Int>) {
            activity.startActivity(Intent(activity, BookPageTagEditActivity::class.java).apply {
                putExtra(EXTRA_BOOK_ID, bookId)
                putExtra(EXTRA_PAGES, pages.toIntArray())
            })
        }
    }
}
