/*
 * Searches pages by tag and shows the matches as rendered previews. The layout is bound to the
 * view model. Its known tags fill a vertical list and its found pages fill a two-column grid. A
 * search starts from the keyboard's search or done action, or from a tapped tag. Once pages
 * arrive, the tag list is hidden and nothing here shows it again. Each page row draws its ink into
 * a fresh bitmap on the lifecycle scope after cancelling its previous render, and a tap opens that
 * page in the page screen.
 */
package cn.norraria.pen.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.norraria.pen.adapter.RVAdapter
import cn.norraria.pen.adapter.setViewVisibility
import cn.norraria.pen.databinding.ActivitySearchBinding
import cn.norraria.pen.databinding.ItemBookPageBinding
import cn.norraria.pen.databinding.ItemTagBinding
import cn.norraria.pen.model.BookPage
import cn.norraria.pen.painting.ImagePageRenderer
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.format
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.viewmodel.PageSearchViewModel
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

/**
 * Finds pages by tag: type a tag or tap one of the known tags; a found page opens in the page
 * screen.
 */
class SearchActivity : AppCompatActivity() {

    private val viewModel by viewModels<PageSearchViewModel>()

    private val tagsAdapter = object : RVAdapter<String, TagViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            TagViewHolder(ItemTagBinding.inflate(layoutInflater, parent, false))
    }

    private val pagesAdapter = object : RVAdapter<BookPage, PageViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PageViewHolder(ItemBookPageBinding.inflate(layoutInflater, parent, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Lets the bound layout observe the view model's LiveData.
        binding.lifecycleOwner = this
        binding.vm = viewModel

        binding.tagsRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.tagsRecyclerView.adapter = tagsAdapter
        binding.pagesRecyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.pagesRecyclerView.adapter = pagesAdapter

        viewModel.tags.observe(this) { tagsAdapter.updateWithoutDiff(it) }
        viewModel.pages.observe(this) {
            // The known tags give way to the results once a search has found something.
            setViewVisibility(binding.tagsWrapper, false)
            pagesAdapter.updateWithoutDiff(it)
        }
        collect(viewModel.message) { showToast(it) }

        binding.input.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.search(v.text.toString().trim())
                true
            } else false
        }
        binding.cancelBtn.setOnClickListener { finish() }
    }

    inner class TagViewHolder(private val binding: ItemTagBinding) : RVAdapter.ViewHolder<String>(binding.root) {
        override fun bind(item: String) {
            binding.tag.text = hashPrefix(item)
            binding.root.setOnClickListener { viewModel.search(item) }
        }
    }

    inner class PageViewHolder(private val binding: ItemBookPageBinding) : RVAdapter.ViewHolder<BookPage>(binding.root) {
        /**
         * Each holder keeps its own renderer and its last render job, so renders for a recycled
         * row run one after another.
         */
        private val renderer = ImagePageRenderer()
        private var renderJob: Job? = null

        override fun bind(item: BookPage) {
            // page must be set; a BookPage without it throws here.
            val entity = item.page!!
            binding.pageNumber.text = entity.page.toString()
            binding.updateTime.text = entity.updateTime.format()
            // Tags are stored as one slash-separated string, and empty parts are dropped. For
            // example, "/a//b/" yields two tags joined by a space, each passed through hashPrefix.
            binding.tags.text = entity.tags.split("/").filter { it.isNotEmpty() }.joinToString(" ", transform = hashPrefix)
            setViewVisibility(binding.checkBox, false)
            binding.root.setOnClickListener {
                BookPagesActivity.start(entity.bookId, page = entity.page)
            }

            val settings = viewModel.getBookPageSettings(entity)
            // The bitmap is PREVIEW_WIDTH wide and keeps the page's aspect ratio. A page 210 wide
            // and 297 high gives 300 by 424 pixels (424.29 rounded). It is filled white before
            // drawing.
            val bitmap = Bitmap.createBitmap(
                PREVIEW_WIDTH,
                (PREVIEW_WIDTH * settings.pageHeight / settings.pageWidth).roundToInt(),
                Bitmap.Config.ARGB_8888
            ).apply { eraseColor(Color.WHITE) }
            // The new job first waits for the previous one to cancel and finish. This stops an
            // older render from setting its bitmap over the newer one on a reused row.
            val lastJob = renderJob
            renderJob = lifecycleScope.launch {
                lastJob?.cancelAndJoin()
                renderer.render(bitmap, item.data, settings, true)
                binding.imageView.setImageBitmap(bitmap)
            }
        }
    }

    companion object {
        /**
         * Preview width in pixels; the height follows from each page's settings.
         */
        private const val PREVIEW_WIDTH = 300
    }
}
