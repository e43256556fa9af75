/*
 * Lets the user export the given pages of one or more books as PNG images or a single PDF, and
 * then share or save the result. The user first picks a format (or onlyPDF preselects PDF), then
 * share or save; both call run, which renders every requested page to cache files and hands them
 * to the chosen action. Saving images goes into the media store, while saving a PDF opens the
 * system document picker. The picker result comes back in the launcher set up in onCreate, which
 * signals createDocumentChannel so that the waiting save coroutine can finish and close the sheet.
 */
package cn.norraria.pen.dialog

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import cn.norraria.pen.databinding.DialogShareBinding
import cn.norraria.pen.helper.PermissionHelper
import cn.norraria.pen.model.BookPageData
import cn.norraria.pen.model.BookPageSettings
import cn.norraria.pen.painting.ImagePageRenderer
import cn.norraria.pen.painting.PdfPageRenderer
import cn.norraria.pen.pen.pt2inch
import cn.norraria.pen.service.BookService
import cn.norraria.pen.share.ShareHelper
import cn.norraria.pen.utils.createLauncher
import cn.norraria.pen.utils.format
import cn.norraria.pen.utils.showToast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import okhttp3.internal.closeQuietly

class BottomShareDialogFragment : BottomSheetDialogFragment() {
    companion object {
        private const val TAG = "BottomShareDialog"
        private const val ARG_BOOK_IDS = "ARG_BOOK_IDS"
        private const val ARG_PAGES = "ARG_PAGES"
        private const val ARG_SHOW_MARK = "ARG_SHOW_MARK"
        private const val ARG_ONLY_PDF = "ARG_ONLY_PDF"

        /**
         * Packs the arguments into a Bundle so the fragment can be recreated from them; the lazy
         * properties below read them back with the same keys.
         */
        fun newInstance(
            bookIds: List<Long>,
            pages: List<Int>,
            showMark: Boolean = true,
            onlyPDF: Boolean = false,
        ): BottomShareDialogFragment {
            val args = Bundle()
            args.putLongArray(ARG_BOOK_IDS, bookIds.toLongArray())
            args.putIntegerArrayList(ARG_PAGES, ArrayList(pages))
            args.putBoolean(ARG_SHOW_MARK, showMark)
            args.putBoolean(ARG_ONLY_PDF, onlyPDF)
            val fragment = BottomShareDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: DialogShareBinding

    /**
     * Relies on the arguments set by newInstance; a fragment built without them fails with a
     * null-pointer error here on first use.
     */
    private val bookIds: List<Long> by lazy { requireArguments().getLongArray(ARG_BOOK_IDS)!!.toList() }
    private val pages: ArrayList<Int> by lazy { requireArguments().getIntegerArrayList(ARG_PAGES)!! }
    private val showMark by lazy { requireArguments().getBoolean(ARG_SHOW_MARK, true) }
    private val onlyPDF by lazy { requireArguments().getBoolean(ARG_ONLY_PDF, true) }


    private val loadingDialog by lazy { LoadingDialog(requireContext(), viewLifecycleOwner) }

    /**
     * Chosen by the step-one buttons and read later by share, save and renderToFiles to pick the
     * output format.
     */
    private var isImage = true
    /**
     * Display names parallel to the files returned by the last render, paired with them by index
     * through zip in save.
     */
    private val fileNames = mutableListOf<String>()

    private val permissionHelper = PermissionHelper()

    /**
     * Set by saveDocument just before the picker opens, so the launcher callback knows which
     * cached file to copy.
     */
    private var savingDoc: File? = null
    private lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * A rendezvous channel: the launcher's send and save's receive each wait for the other, which
     * keeps run's block open until the picker returns.
     */
    private val createDocumentChannel = Channel<Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies the cached PDF into the document the user picked; a cancelled picker has no data
        // URI, so nothing is copied, but the channel is signalled in every case.
        launcher = createLauncher(this) {
            it?.data?.let { uri ->
                Log.d(TAG, "createDocument $uri")
                try {
                    requireContext().contentResolver
                        .openOutputStream(uri)
                        ?.use { os ->
                            FileInputStream(savingDoc).use { ins ->
                                ins.copyTo(os)
                            }
                        }
                    showToast("已保存")
                } catch (e: Throwable) {
                    Log.e(TAG, "createDocument: ", e)
                    showToast("发生错误：${e.message}")
                }
            }

            // Without this signal the receive in save would never resume, and the loading dialog
            // and sheet would stay open.
            lifecycleScope.launch {
                createDocumentChannel.send(Unit)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogShareBinding.inflate(inflater, container, false)
        binding.pdfBtn.setOnClickListener {
            isImage = false
            nextStep()
        }
        binding.imageBtn.setOnClickListener {
            isImage = true
            nextStep()
        }
        binding.shareBtn.setOnClickListener { share() }
        binding.saveBtn.setOnClickListener { save() }

        // With onlyPDF set, the format choice is skipped and the sheet opens directly on step two
        // with PDF output.
        if (onlyPDF) {
            isImage = false
            nextStep()
        }

        return binding.root
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so the callback passed to requirePermissionsAndDo can run.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun nextStep() {
        binding.step1.visibility = View.GONE
        binding.step2.visibility = View.VISIBLE
    }

    private fun share() = run {
        ShareHelper.shareFiles(
            it,
            if (isImage) {
                if (it.size == 1) {
                    "image/png"
                } else {
                    "image/*"
                }
            } else {
                "application/pdf"
            }
        )
    }

    private fun save() {
        // Every action below runs only after the helper reports the storage permission result.
        permissionHelper.requirePermissionsAndDo(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) { granted ->
            if (!granted) {
                showToast("请授予权限")
            } else {
                run {
                    if (isImage) {
                        // Saves each rendered PNG under its readable name, e.g. "笔记-3-<time>.png",
                        // rather than the temp file's own name.
                        it.zip(fileNames).forEach { (file, name) -> saveMediaImage(file, name) }
                        showToast("已保存到系统相册")
                    } else {
                        // The PDF path always renders exactly one file, so the picker is opened at
                        // most once per save.
                        if (it.size != 1) {
                            showToast("不支持保存多个文件")
                            return@run
                        }
                        it.zip(fileNames).forEach { (file, name) -> saveDocument(file, name) }
                        // Suspends until the launcher callback sends, so run dismisses the sheet
                        // only after the copy has been attempted.
                        createDocumentChannel.receive()
                    }
                }
            }
        }
    }

    /**
     * Adds a new image row with the given display name and streams the file into it; a failed
     * insert or open throws here and is reported by run.
     */
    private fun saveMediaImage(file: File, name: String) {
        val resolver = requireContext().contentResolver
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        val cv = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        }
        val uri = resolver.insert(collection, cv)!!
        resolver.openOutputStream(uri)!!.use { ous ->
            file.inputStream().use { ins ->
                ins.copyTo(ous)
            }
        }
        // Writes the same values again after the data has been copied in.
        resolver.update(uri, cv, null, null)
    }

    private fun saveDocument(file: File, name: String) {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/pdf"
        intent.putExtra(Intent.EXTRA_TITLE, name)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Suggest the initial directory for the system file picker.
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
                ?.resolve("SmartPen/pdf")
                ?.let {
                    it.mkdirs()
                    // The picker takes a document URI of the primary storage, not a file.
                    intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri(
                        "com.android.externalstorage.documents",
                        "primary:${Environment.DIRECTORY_DOCUMENTS}/SmartPen/pdf"))
                }
        }
        // Must be set before launch, because the callback reads it when the user picks a location.
        savingDoc = file
        launcher.launch(intent)
        showToast("请选择保存位置")
    }

    /**
     * Shows a loading dialog, renders the pages, runs the action, and reports any failure as a
     * toast; whatever the outcome, it then closes both the loading dialog and the sheet.
     */
    private fun run(block: suspend (files: List<File>) -> Unit) {
        lifecycleScope.launch {
            loadingDialog.showLoading("正在加载")
            try {
                block(renderToFiles())
            } catch (e: Throwable) {
                Log.e(TAG, "run: $isImage", e)
                showToast("发生错误：${e.message}")
            }
            loadingDialog.dismiss()
            dismiss()
        }
    }

    private suspend fun renderToFiles(): List<File> {
        // The page size comes from the first book only; every book is drawn onto pages of that
        // size.
        val pageSettings = getBookPageSettings()
        val pageData = getPageData()
        return if (isImage) {
            renderToImageFiles("笔记", pageSettings, pageData)
        } else {
            listOf(renderToPDFFile("笔记", pageSettings, pageData))
        }
    }

    private suspend fun getBookPageSettings() = BookService.getBookPageSettings(bookIds[0])

    /**
     * Result is indexed [book][page], with pages in the order of the pages argument, so
     * pageData[i][index] is book i's data for the index-th requested page.
     */
    private suspend fun getPageData(): List<List<BookPageData>> = bookIds.map { bookId ->
        val pen = BookService.getPenSettings(bookId)
        pages.map { pageIndex ->
            val dots = BookService.findBookDots(bookId, pageIndex)
            val images = BookService.findBookImages(bookId, pageIndex)
            BookPageData(pen, dots, images)
        }
    }

    private suspend fun renderToImageFiles(
        bookName: String,
        pageSettings: BookPageSettings,
        pageData: List<List<BookPageData>>
    ): List<File> {
        // Fixes the image width at 1080 pixels and keeps the aspect ratio, e.g. a 540 by 760 page
        // gives scale 2 and a 1080 by 1520 bitmap.
        val scale = 1080 / pageSettings.pageWidth
        val bitmap = Bitmap.createBitmap(
            1080,
            (pageSettings.pageHeight * scale).roundToInt(),
            Bitmap.Config.ARGB_8888
        );
        val renderer = ImagePageRenderer()

        val fileDir = requireContext().cacheDir.resolve("share/").also { it.mkdirs() }
        // Cleared so the names match only the files returned by this render.
        fileNames.clear()
        val backName = Date().format("yyyy-MM-dd HH:mm:ss")
        // One PNG per requested page; createTempFile adds a unique suffix, so repeated exports
        // never overwrite each other.
        return pages.mapIndexed { index, page ->
            val name = "$bookName-$page-${backName}"
            fileNames.add("${name}.png")
            val f = File.createTempFile(name, ".png", fileDir)
            var os: OutputStream? = null
            try {
                os = FileOutputStream(f)
                // The single bitmap is reused for all pages, so it is wiped before each page is
                // drawn.
                bitmap.eraseColor(Color.WHITE)
                // Draws each book's layer for this page in book order onto the same bitmap,
                // passing true only for the first book.
                pageData.forEachIndexed { i, t ->
                    renderer.render(bitmap, t[index], pageSettings, i == 0, showMark)
                }
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
            } catch (e: Throwable) {
                // A page that fails to render is not returned; the error reaches run().
                f.delete()
                throw e
            } finally {
                os?.closeQuietly()
            }
            f
        }.also {
            // Runs only after every page has been written successfully.
            bitmap.recycle()
        }
    }

    private suspend fun renderToPDFFile(
        bookName: String,
        pageSettings: BookPageSettings,
        pageData: List<List<BookPageData>>
    ): File {
        val doc = PdfDocument()
        val renderer = PdfPageRenderer()

        val fileDir = requireContext().cacheDir.resolve("share/").also { it.mkdirs() }
        fileNames.clear()
        val name = "$bookName-${Date().format("yyyy-MM-dd HH:mm:ss")}"
        fileNames.add("${name}.pdf")
        // All pages go into one document, written to a temp file in the shared cache folder.
        return File.createTempFile(name, ".pdf", fileDir).also {
            it.outputStream().use { os ->
                pages.forEachIndexed { index, page ->
                    val scale = 1f.pt2inch() * 72
                    val info = PdfDocument.PageInfo.Builder(
                        (pageSettings.pageWidth * scale).roundToInt(),
                        (pageSettings.pageHeight * scale).roundToInt(), doc.pages.size
                    ).create()
                    val pdfPage = doc.startPage(info)
                    pdfPage.canvas.scale(scale, scale)
                    pageData.forEachIndexed { i, t ->
                        renderer.render(pdfPage.canvas, t[index], i == 0, showMark)
                    }
                    doc.finishPage(pdfPage)
                }
                // Written once after every page is finished.
                doc.writeTo(os)
            }
            // Closed after the output stream, once the whole document has been written.
            doc.close()
        }
    }
}
