/*
 * Exercises the book page editor under Robolectric with native graphics: pencil settings, mark pen
 * and eraser strokes, page backgrounds, and inserting, moving, scaling and deleting a gallery
 * image. It also covers hiding marks and sharing or saving the page as PNG and PDF. Each test
 * makes a book with one page through BookService, opens BookPagesActivity on it and waits for a
 * laid-out BookPageFragment. Touches are built as raw MotionEvents and sent to the page wrapper,
 * and popups are read from the latest popup window. Results are checked by polling BookService or
 * counting drawn pixels with waitUntil, then reopened to show they persist.
 */
package cn.norraria.pen.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import cn.norraria.pen.R
import cn.norraria.pen.TestServer
import cn.norraria.pen.dialog.BottomShareDialogFragment
import cn.norraria.pen.model.BookDot
import cn.norraria.pen.model.BookEntity
import cn.norraria.pen.model.BookPageEntity
import cn.norraria.pen.model.BookPenSettings
import cn.norraria.pen.pen.DotLayer
import cn.norraria.pen.service.BookService
import cn.norraria.pen.view.BookPageView
import cn.norraria.pen.view.PenSettingsView
import cn.norraria.pen.viewmodel.BookPagesViewModel
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** Idles the main looper (and its clock) until check holds, for at most seconds. */
internal fun waitUntil(what: String, seconds: Int = 10, check: () -> Boolean) {
    // The deadline uses the wall clock because the loop itself advances the looper's clock, which
    // therefore cannot time it out.
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!check()) {
        // Fails with the given description once the deadline passes, instead of hanging.
        assertTrue("timed out: $what", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Each round advances the main looper by 50 ms so posted and delayed work runs, then
        // sleeps 20 ms of real time so background threads can make progress.
        Thread.sleep(20)
    }
}

/** A book with page 1, made through BookService as the list screen does. */
internal fun newBookWithPage(name: String): Long = runBlocking {
    // localId is null here and is read with !! after createBook, so createBook must fill it in on
    // the passed object.
    val book = BookEntity(null, null, name)
    BookService.createBook(book)
    BookService.createBookPage(BookPageEntity(book.localId!!, 1, 1, Date(), Date()))
    book.localId!!
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PageJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * viewBookId defaults to -1; markPenOfAMarkedCopyTurnsOffAndOnAgain passes a second book's id
     * instead.
     */
    private fun openPages(bookId: Long, viewBookId: Long = -1L): ActivityController<BookPagesActivity> {
        val intent = Intent(app, BookPagesActivity::class.java)
            .putExtra("EXTRA_EDIT_BOOK_ID", bookId).putExtra("EXTRA_VIEW_BOOK_ID", viewBookId).putExtra("EXTRA_PAGE", 1)
        val controller = Robolectric.buildActivity(BookPagesActivity::class.java, intent).setup()
        waitUntil("page shown") { page(controller.get()) != null }
        return controller
    }

    private fun page(activity: BookPagesActivity) = activity.supportFragmentManager.fragments
        .filterIsInstance<BookPageFragment>().firstOrNull { it.view?.isLaidOut == true }

    private fun latestPopupBody(): View {
        val popup = shadowOf(app).latestPopupWindow
        waitUntil("popup laid out") { popup.isShowing && popup.contentView.isLaidOut }
        // The popup's content view is a container; its first child is the body that callers cast
        // or search.
        return (popup.contentView as ViewGroup).getChildAt(0)
    }

    private fun View.touch(action: Int, x: Float, y: Float, down: Long) {
        // Every event of one gesture shares the same down time, so the view treats them as a
        // single gesture; metaState is 0.
        val ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
        dispatchTouchEvent(ev)
        ev.recycle()
    }

    private fun View.tap(x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, x, y, down)
        touch(MotionEvent.ACTION_UP, x, y, down)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Down, five moves and up make one stroke; for example, from (100,100) to (180,140) the first
     * move lands at (116,108) and the fifth on the end point.
     */
    private fun View.stroke(x0: Float, y0: Float, x1: Float, y1: Float) {
        val down = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, x0, y0, down)
        for (i in 1..5) touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, down)
        touch(MotionEvent.ACTION_UP, x1, y1, down)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun View.paintedPixels(): Int {
        // Draws the view alone into a transparent bitmap and counts pixels with any alpha, so 0
        // means it paints nothing.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        val pixels = IntArray(width * height).also { bitmap.getPixels(it, 0, width, 0, 0, width, height) }
        return pixels.count { Color.alpha(it) != 0 }
    }

    @Test
    fun drawOnPageKeepsPenAndStoresMarksBackgroundAndImages() {
        // Read only so that the shared server exists before the screen makes requests.
        TestServer.server
        loggedIn()
        val bookId = newBookWithPage("job22-" + System.nanoTime())
        val controller = openPages(bookId)
        val root = page(controller.get())!!.requireView()
        val wrapper = root.requireViewById<View>(R.id.pageWrapper)
        val editView = root.requireViewById<BookPageView>(R.id.bookPageViewUp)

        // Pencil: the second tap on the selected pencil opens its settings; pick the largest size and the first colour.
        root.requireViewById<View>(R.id.pencilBtn).performClick()
        val pen = latestPopupBody() as PenSettingsView
        // The last stored settings row for the book, or null before any is stored.
        fun stored() = runBlocking { BookService.getPenSettings(bookId) }.lastOrNull()
        // Near the right edge of the upper quarter of the panel; the test expects this to store
        // the size 1.2.
        pen.tap(pen.width - 30f, pen.height / 4f)
        waitUntil("pen size stored") { stored()?.penSize == 1.2f }
        // Near the left edge of the lower quarter; the test expects the first entry of
        // PEN_COLOR_SETTINGS.
        pen.tap(30f, pen.height * 3 / 4f)
        waitUntil("pen colour stored") { stored()?.penColor == BookPenSettings.PEN_COLOR_SETTINGS[0] }
        assertEquals(1.2f, stored()!!.penSize)

        // Mark pen and eraser strokes from touch become dots on their layers.
        root.requireViewById<View>(R.id.markPenBtn).performClick()
        wrapper.stroke(100f, 100f, 180f, 140f)
        root.requireViewById<View>(R.id.eraserBtn).performClick()
        wrapper.stroke(100f, 200f, 180f, 200f)
        waitUntil("mark and eraser dots stored") {
            val dots = runBlocking { BookService.findBookDots(bookId, 1) }
            // Two dots flagged up, one per stroke, show that both strokes completed and were
            // stored on their own layers.
            dots.any { it.layer == DotLayer.MARK } && dots.any { it.layer == DotLayer.ERASER } && dots.count { it.isUp } == 2
        }

        // Background: blank draws nothing, dots draw the grid.
        root.requireViewById<View>(R.id.backgroundBtn).performClick()
        // Gives the background popup time to show before its body is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val backgrounds = latestPopupBody()
        backgrounds.requireViewById<View>(R.id.emptyBtn).performClick()
        assertEquals(0, editView.backgroundView.paintedPixels())
        backgrounds.requireViewById<View>(R.id.dotsBtn).performClick()
        assertTrue(editView.backgroundView.paintedPixels() > 0)

        // Insert an image picked from the gallery; it opens for editing once shown.
        val picked = File(app.cacheDir, "picked.png").apply {
            outputStream().use {
                Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
        // The gallery's double-tap guard keeps its last tap time from earlier tests, on Robolectric's per-test clock.
        ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", -600L)
        root.requireViewById<View>(R.id.imageBtn).performClick()
        // Calls the picker's result listener directly with one chosen file, in place of a gallery
        // selection.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia().apply { path = picked.absolutePath }))
        val toolbar = root.requireViewById<View>(R.id.editImageToolbar)
        // Drawing the window on each round lets the inserted image be drawn, after which the edit
        // toolbar is expected to show.
        waitUntil("image opened for editing") { controller.get().frame(); toolbar.visibility == View.VISIBLE }
        val image = runBlocking { BookService.findBookImages(bookId, 1) }.single()
        // The stored file has the same bytes as the picked PNG.
        assertTrue(File(image.localFile!!).readBytes().contentEquals(picked.readBytes()))

        // Move it with one finger, scale it with two, confirm: the transform is stored.
        wrapper.stroke(120f, 60f, 160f, 100f)
        // Two fingers at 100 px on each side of (160,80) spread to 150 px, so the stored scale
        // should rise above 1.
        pinch(wrapper, 160f, 80f, 100f, 150f)
        root.requireViewById<View>(R.id.editImageConfirmBtn).performClick()
        waitUntil("transform stored") {
            // Both the one-finger move (translateX not 0) and the pinch (scale above 1) must be in
            // the stored row.
            runBlocking { BookService.findBookImages(bookId, 1) }.single().let { it.translateX != 0f && it.scale > 1f }
        }
        assertEquals(View.GONE, toolbar.visibility)

        // Long press on the image opens it again; delete it after the confirmation.
        val (x, y) = bluePixel(controller.get().frame(), wrapper)
        val down = SystemClock.uptimeMillis()
        wrapper.touch(MotionEvent.ACTION_DOWN, x, y, down)
        // 600 ms of looper time between down and up makes the press long enough to reopen the
        // image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        wrapper.touch(MotionEvent.ACTION_UP, x, y, down)
        assertEquals(View.VISIBLE, toolbar.visibility)
        root.requireViewById<View>(R.id.deleteImageBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as AlertDialog)
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Delete takes effect only after the positive button of the confirmation dialog is
        // clicked.
        waitUntil("image deleted") { runBlocking { BookService.findBookImages(bookId, 1) }.isEmpty() }

        // Hide marks from the page menu: stored on the book, marks hidden, mark tools refuse with a hint.
        root.requireViewById<View>(R.id.menuBtn).performClick()
        menuItem("无批注版").performClick()
        waitUntil("marks hidden") { editView.markCanvasView.visibility == View.GONE }
        // Hiding marks is stored on the book itself, not only on the screen.
        assertFalse(runBlocking { BookService.findBookByLocalId(bookId) }!!.showMark)
        root.requireViewById<View>(R.id.markPenBtn).performClick()
        assertEquals("请先点击右上角菜单\n切换到批注版本", ShadowToast.getTextOfLatestToast())
        // Destroyed fully so the next opening has to read everything back from storage.
        controller.pause().stop().destroy()

        // Reopened, the page keeps the pencil choice and hidden marks.
        val again = openPages(bookId).get()
        val vm = ViewModelProvider(again)[BookPagesViewModel::class.java]
        // Size 1.2 is expected at index 4 and the first colour at index 0, matching the two taps
        // on the pen panel.
        waitUntil("settings reloaded") { vm.curPenSizeIndex == 4 }
        assertEquals(0, vm.curPenColorIndex)
        assertFalse(vm.showMark.value!!)
    }

    @Test
    fun markPenOfAMarkedCopyTurnsOffAndOnAgain() {
        TestServer.server
        loggedIn()
        val viewId = newBookWithPage("job22-view-" + System.nanoTime())
        // Opens one new book for editing with a second book's id passed as the view book.
        val root = page(openPages(newBookWithPage("job22-mark-" + System.nanoTime()), viewId).get())!!.requireView()
        val markPen = root.requireViewById<View>(R.id.markPenBtn)
        markPen.performClick()
        markPen.performClick()
        // Two clicks leave the mark pen unselected, and a third selects it again.
        assertFalse(markPen.isSelected)
        markPen.performClick()
        assertTrue(markPen.isSelected)
    }

    @Test
    @Config(shadows = [ShadowPdfDocument::class])
    fun pageMenuSharesPngAndPdfAndOpensRecordings() {
        TestServer.server
        loggedIn()
        val bookId = newBookWithPage("job25-" + System.nanoTime())
        runBlocking {
            // Forty pen dots along y = 100 from x = 30 to x = 225, with only the last flagged up,
            // form one stroke for the exported image to show.
            for (i in 0 until 40) BookService.createBookDot(BookDot(bookId, 0, 1, 30f + i * 5, 100f, i == 39, DotLayer.PEN, Date()))
        }
        val activity = openPages(bookId).get()
        val page = page(activity)!!
        fun sheet(format: Int): View {
            // Each call opens the page menu and the share sheet anew, because sharing or saving
            // leaves the earlier sheet behind.
            page.requireView().requireViewById<View>(R.id.menuBtn).performClick()
            menuItem("分享笔记").performClick()
            var sheet: BottomShareDialogFragment? = null
            waitUntil("share sheet shown") {
                sheet = page.childFragmentManager.fragments.filterIsInstance<BottomShareDialogFragment>().singleOrNull()
                sheet?.view?.isLaidOut == true
            }
            sheet!!.requireView().requireViewById<View>(format).performClick()
            return sheet!!.requireView()
        }
        fun share(format: Int): Intent {
            sheet(format).requireViewById<View>(R.id.shareBtn).performClick()
            var chooser: Intent? = null
            // nextStartedActivity takes intents off a queue, so each wait sees only intents
            // started after the previous one.
            waitUntil("share sent") { shadowOf(app).nextStartedActivity?.also { chooser = it } != null }
            assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
            // The chooser wraps the real send intent, which is returned for its type and stream.
            return chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        }
        // The shared file, behind the app's FileProvider address.
        fun Intent.bytes() = getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            .also { assertEquals("cn.norraria.pen.fileprovider", it.authority) }
            .let { File(app.cacheDir, it.path!!).readBytes() }

        val png = share(R.id.imageBtn)
        assertEquals(Intent.ACTION_SEND to "image/png", png.action to png.type)
        val picture = png.bytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The shared picture is 1080 pixels wide.
        assertEquals(1080, picture.width)
        val pixels = IntArray(picture.width * picture.height).also { picture.getPixels(it, 0, picture.width, 0, 0, picture.width, picture.height) }
        // At least one pixel that is not white shows the strokes were drawn.
        assertTrue("strokes drawn", pixels.any { it != Color.WHITE })

        val pdf = share(R.id.pdfBtn)
        assertEquals(Intent.ACTION_SEND to "application/pdf", pdf.action to pdf.type)
        // A PDF file begins with the %PDF header.
        assertTrue(String(pdf.bytes()).startsWith("%PDF"))

        // Saved with no storage grant: the PNG into MediaStore's images, the PDF where the document picker points.
        val resolver = shadowOf(app.contentResolver)
        // Fixing the next insert id makes the new gallery entry's URI predictable, so a stream can
        // be registered at .../1 before saving.
        resolver.setNextDatabaseIdForInserts(0)
        val gallery = ByteArrayOutputStream()
        resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)}/1"), gallery)
        sheet(R.id.imageBtn).requireViewById<View>(R.id.saveBtn).performClick()
        waitUntil("picture saved") { ShadowToast.getTextOfLatestToast() == "已保存到系统相册" }
        // Exactly one MediaStore insert, and its display name ends in .png.
        assertTrue(resolver.insertStatements.single().contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".png"))
        assertEquals(1080, gallery.toByteArray().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.width)

        val document = ByteArrayOutputStream()
        val documentUri = Uri.parse("content://documents/note.pdf")
        resolver.registerOutputStream(documentUri, document)
        sheet(R.id.pdfBtn).requireViewById<View>(R.id.saveBtn).performClick()
        var picker: Intent? = null
        waitUntil("document picker started") { shadowOf(app).nextStartedActivity?.also { picker = it } != null }
        assertEquals(Intent.ACTION_CREATE_DOCUMENT to "application/pdf", picker!!.action to picker!!.type)
        // Returns the picker's result with the registered document URI, as if the user chose that
        // file.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(documentUri))
        waitUntil("document written") { ShadowToast.getTextOfLatestToast() == "已保存" }
        assertTrue(String(document.toByteArray()).startsWith("%PDF"))

        // A document that can't be written shows the error.
        val full = Uri.parse("content://documents/full.pdf")
        // Every write throws, so saving to this URI fails with this message.
        resolver.registerOutputStream(full, object : OutputStream() {
            override fun write(b: Int) = throw IOException("空间不足")
        })
        sheet(R.id.pdfBtn).requireViewById<View>(R.id.saveBtn).performClick()
        waitUntil("second picker started") { shadowOf(app).nextStartedActivity?.also { picker = it } != null }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(full))
        waitUntil("error shown") { ShadowToast.getTextOfLatestToast() == "发生错误：空间不足" }

        page.requireView().requireViewById<View>(R.id.menuBtn).performClick()
        menuItem("播放录音").performClick()
        // The recordings item starts RecordingListActivity.
        assertEquals(RecordingListActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    private fun menuItem(title: String): TextView =
        (latestPopupBody() as ViewGroup).children.filterIsInstance<TextView>().first { it.text == title }

    private fun pinch(v: View, cx: Float, cy: Float, from: Float, to: Float) {
        val down = SystemClock.uptimeMillis()
        val props = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        fun send(action: Int, half: Float, count: Int) {
            // Pointer 0 sits half to the left of the centre and pointer 1 half to the right, on
            // the same line y = cy.
            val coords = Array(count) { i -> MotionEvent.PointerCoords().apply { x = cx + (if (i == 0) -half else half); y = cy; pressure = 1f; size = 1f } }
            val ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
            v.dispatchTouchEvent(ev)
            ev.recycle()
        }
        send(MotionEvent.ACTION_DOWN, from, 1)
        // The second finger's down carries pointer index 1 in the action's index bits.
        send(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), from, 2)
        for (i in 1..5) send(MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, 2)
        // Pointer 1 lifts first, then the last finger ends the gesture with ACTION_UP.
        send(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), to, 2)
        send(MotionEvent.ACTION_UP, to, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The window as the display would show it now. */
    private fun BookPagesActivity.frame(): Bitmap = window.decorView.let { v ->
        Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
    }

    private fun bluePixel(frame: Bitmap, v: View): Pair<Float, Float> {
        val at = IntArray(2).also(v::getLocationInWindow)
        // Steps of 4 pixels in each direction keep the scan short; coordinates are relative to the
        // view, offset by its place in the window.
        for (y in 0 until v.height step 4) for (x in 0 until v.width step 4) {
            if (frame.getPixel(at[0] + x, at[1] + y) == Color.BLUE) return x.toFloat() to y.toFloat()
        }
        // No blue pixel on the view means the image is not on screen, which fails the test.
        error("image not drawn")
    }
}
