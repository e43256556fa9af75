/*
 * Lets a user pick a book and one of its pages from two spinners, then draws that page's dots and
 * images into a bitmap shown on screen. Choosing a book reloads the page list, and the button
 * fetches the dots, pen settings and images for the chosen book and page before rendering. The
 * books and pages lists back the spinners by position, so lookups index into them and return null
 * when the position falls outside. All loading runs in lifecycleScope coroutines.
 */
package cn.norraria.pen.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cn.norraria.pen.databinding.ActivityTestBinding
import cn.norraria.pen.model.BookEntity
import cn.norraria.pen.model.BookPageData
import cn.norraria.pen.model.BookPageEntity
import cn.norraria.pen.model.BookPageSettings
import cn.norraria.pen.painting.ImagePageRenderer
import cn.norraria.pen.pen.mm2pt
import cn.norraria.pen.service.BookService
import kotlinx.coroutines.launch

class TestActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "TestActivity"
    }

    private lateinit var binding: ActivityTestBinding

    private var books: List<BookEntity> = listOf()
    private var pages: List<BookPageEntity> = listOf()

    /**
     * Page size is 138 mm by 205 mm with 20 lines, and every length is converted with mm2pt.
     */
    private val bookPageSettings = BookPageSettings(
        pageWidth = (102f + 36f).mm2pt(),
        pageHeight = (175f + 30f).mm2pt(),
        paddingTop = 21f.mm2pt(),
        paddingBottom = 23f.mm2pt(),
        paddingLeft = 10f.mm2pt(),
        paddingRight = 8f.mm2pt(),
        lines = 20
    )

    /**
     * Lazy, so it is created at the first render, after layout has sized imageView;
     * Bitmap.createBitmap rejects a width or height of 0. The same bitmap is reused for every
     * render.
     */
    private val bitmap: Bitmap by lazy {
        Bitmap.createBitmap(binding.imageView.width, binding.imageView.height, Bitmap.Config.ARGB_8888)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.bookIdSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                loadBookPages()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // 不处理
            }
        }

        // Does nothing unless both spinners have a valid selection.
        binding.btn.setOnClickListener {
            getSelectedBookId()?.let { bookId ->
                getSelectedPage()?.let { page ->
                    lifecycleScope.launch {
                        val dots = BookService.findBookDots(bookId, page)
                        val settings = BookService.getPenSettings(bookId)
                        val images = BookService.findBookImages(bookId, page)
                        // Rendering errors are logged instead of ending the coroutine.
                        try {
                            renderImage(BookPageData(settings, dots, images))
                        } catch (ex: Throwable) {
                            Log.e(TAG, "onCreate: render", ex)
                        }
                    }
                }
            }
        }

        loadBookIds()
    }

    suspend fun renderImage(data: BookPageData) {
        val imageRenderer = ImagePageRenderer()
        // Clears the previous page, because the bitmap is shared between renders.
        bitmap.eraseColor(Color.TRANSPARENT)
        imageRenderer.render(bitmap, data, bookPageSettings, true)
        binding.imageView.setImageBitmap(bitmap)
    }

    private fun loadBookIds() {
        lifecycleScope.launch {
            books = BookService.getAllBooks(0)
            // Labels are built from books in the same order, so a spinner position maps straight
            // back to books[position].
            binding.bookIdSpinner.adapter = ArrayAdapter(
                this@TestActivity,
                android.R.layout.simple_spinner_dropdown_item,
                books.map { it.localId.toString() }
            )
        }
    }

    private fun getSelectedBookId(): Long? {
        val position = binding.bookIdSpinner.selectedItemPosition
        // selectedItemPosition is -1 when nothing is selected, and the list may not match the
        // adapter yet.
        if (position < 0 || position >= books.size) {
            return null
        }
        return books[position].localId
    }

    private fun getSelectedPage(): Int? {
        val position = binding.bookPageSpinner.selectedItemPosition
        if (position < 0 || position >= pages.size) {
            return null
        }
        return pages[position].page
    }

    private fun loadBookPages() {
        getSelectedBookId()?.let { bookId ->
            lifecycleScope.launch {
                pages = BookService.findBookPagesByBookId(bookId)
                // Replaces the page spinner's adapter on each book change, so pages and its labels
                // stay index-aligned.
                binding.bookPageSpinner.adapter = ArrayAdapter(
                    this@TestActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    pages.map { it.page.toString() }
                )
            }
        }
    }
}
