/*
 * Robolectric tests that run the book screens as a logged-in user with cloud sync on: the book
 * list, page list, tag editor, search and recordings, with results checked against the local
 * database, the dot files and the server's book names. Each test seeds books through BookService
 * with the book and dots helpers. It then opens screens from the intents the app started, taps
 * rows found by their text, and polls with waitFor. waitFor idles the main looper in 10 ms steps
 * until its check returns something other than null or false, and fails after 10 s. Names carry a
 * random tag because books and server data from other tests stay around.
 */
package cn.norraria.pen.ui

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import cn.norraria.pen.R
import cn.norraria.pen.TestServer
import cn.norraria.pen.api.RegisterDto
import cn.norraria.pen.api.UpdateRegisterDto
import cn.norraria.pen.api.api
import cn.norraria.pen.dialog.LoadingDialog
import cn.norraria.pen.model.BookDot
import cn.norraria.pen.model.BookEntity
import cn.norraria.pen.model.TagEntity
import cn.norraria.pen.pen.DotLayer
import cn.norraria.pen.service.BookSerializer
import cn.norraria.pen.service.BookService
import cn.norraria.pen.room.getDatabase
import cn.norraria.pen.store.cloudSyncEnabled
import cn.norraria.pen.store.saveLoginResult
import cn.norraria.pen.viewmodel.BookPageListViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Date
import kotlin.random.Random

/** Book jobs 16-21, 23, 24 and 26 as a logged-in user runs them, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class BookJobsTest {
    /**
     * A six-digit suffix from 100000 to 999998, added to every book and tag name, so this test's
     * rows can be told apart from rows that other tests left in the shared database and on the
     * server.
     */
    private val tag = Random.nextInt(100_000, 999_999).toString()

    @Before
    fun login() {
        // Switched on before the login for every test, since several tests wait for server copies
        // of the books they make.
        cloudSyncEnabled = true
        // Registers and saves a new user for each test; everything after runs under that login.
        loggedIn()
    }

    @Test
    fun job16_homeOpensTheBookListWithPageCounts() {
        // Three pages with dots, so the list row should read "3页".
        book("列表$tag", 1, 2, 3)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // item climbs from the found text to its RecyclerView row, so the click lands on the row's
        // own listener.
        item(waitText(home, "查看笔记")).performClick()
        // The activity is rebuilt from the intent that the home screen started, which is how the
        // screens are chained throughout these tests.
        val list = open(BookListActivity::class.java, shadowOf(home).nextStartedActivity)
        assertEquals("3页", item(waitText(list, "列表$tag")).findViewById<TextView>(R.id.pageCount)!!.text.toString())
    }

    @Test
    fun job17_createBookTwiceAddsSuffixAndServerCopies() {
        val list = open(BookListActivity::class.java)
        createBook(list, "新建$tag")
        // Same name twice: the second book should get the "(1)" suffix instead of a duplicate
        // name.
        createBook(list, "新建$tag")
        waitText(list, "新建$tag(1)")
        // The prefix match counts both the plain and the suffixed book, so 2 means both reached
        // the server.
        waitFor("server copies") { serverBooks().count { it.startsWith("新建$tag") } == 2 }
        // Checks that the server copy carries the exact suffixed name.
        assertTrue(serverBooks().contains("新建$tag(1)"))
    }

    @Test
    fun job18_renameBookLocallyAndOnServer() {
        val list = open(BookListActivity::class.java)
        // cloudBook waits for a remote id, so the rename acts on a book the server already has.
        val id = cloudBook(list, "旧名$tag")
        item(waitText(list, "旧名$tag")).performLongClick()
        dialogClick(R.id.renameBtn)
        typeAndConfirm("新名$tag")
        waitText(list, "新名$tag")
        // The local row is checked first; the server is then polled because the push finishes
        // later.
        assertEquals("新名$tag", dbBook(id)!!.name)
        waitFor("server rename") { "新名$tag" in serverBooks() }
    }

    @Test
    fun job19_deleteBookRemovesRowsFilesAndServerCopy() {
        val list = open(BookListActivity::class.java)
        // Again waits for the server copy, so the deletion has a remote book to remove.
        val id = cloudBook(list, "删除$tag")
        // Dots on pages 1 and 2 make page rows and dot files that the delete must clean up.
        dots(id, 1, 2)
        val dotFile = BookSerializer.getDotFile(id, 1)
        // Waits until the dot file has content, so the later exists check proves the delete
        // removed it and not that it was never written.
        waitFor("dot file") { dotFile.length() > 0 }
        item(waitText(list, "删除$tag")).performLongClick()
        dialogClick(R.id.deleteBtn)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both the database row and the list row must be gone before the remaining checks run.
        waitFor("book gone") { dbBook(id) == null && findText(list.window.decorView, "删除$tag") == null }
        assertEquals(0, runBlocking { BookService.findBookPagesByBookId(id) }.size)
        assertFalse(dotFile.exists())
        assertFalse("删除$tag" in serverBooks())
    }

    @Test
    fun leavingTheListRightAfterADeleteClosesItsLoadingDialog() {
        book("离开$tag", 1)
        val controller = Robolectric.buildActivity(BookListActivity::class.java).setup()
        item(waitText(controller.get(), "离开$tag")).performLongClick()
        dialogClick(R.id.deleteBtn)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // One short idle lets the delete start and put up its loading dialog without running it to
        // the end.
        idle()
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading is LoadingDialog && loading.isShowing)
        // Tears the screen down while that dialog is still up; it must be dismissed along with the
        // activity.
        controller.pause().stop().destroy()
        assertFalse(loading.isShowing)
        // The cancelled delete lets go of the dot files' lock on the main thread; a lock left held here
        // (the main looper is reset after the test) would stop the next test's dot writes.
        waitFor("the delete's file lock released") { !BookSerializer.checkLoopLock.isLocked }
    }

    @Test
    @Config(shadows = [ShadowPdfDocument::class])
    fun job20_shareBookAsPdf() {
        // Two pages, so the PDF page tree should report "/Count 2".
        book("分享$tag", 1, 2)
        val list = open(BookListActivity::class.java)
        item(waitText(list, "分享$tag")).performLongClick()
        dialogClick(R.id.shareBtn)
        // The share options come as a DialogFragment. Its shareBtn id is the same as the one in
        // the long-press dialog, so it is looked up inside the sheet's own dialog.
        val sheet = waitFor("share sheet") {
            list.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()
        }
        sheet.requireDialog().findViewById<View>(R.id.shareBtn)!!.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The app starts a chooser; the real ACTION_SEND intent is nested in its EXTRA_INTENT.
        val chooser = waitFor("share intent") { app.nextStartedActivity }
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/pdf", send.type)
        // Exactly one PDF is expected in the cache's share folder.
        val pdf = list.cacheDir.resolve("share").listFiles()!!.single { it.name.endsWith(".pdf") }
        assertTrue(pdf.readText().startsWith("%PDF-") && "/Count 2" in pdf.readText())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun job21_pageListOrdersPreviewsAndDeletesPages() {
        // Pages are written in the order 3, 1, 2, and dots sleeps between pages so their times
        // differ. Number order is then 1, 2, 3 and time order is 3, 1, 2.
        val id = book("页列表$tag", 3, 1, 2)
        val pages = pageList("页列表$tag").get()
        waitFor("page order") { pageNumbers(pages) == listOf("1", "2", "3") }
        waitFor("drawn previews") { pageItems(pages).all(::inked) }
        pages.findViewById<View>(R.id.timeOrderBtn)!!.performClick()
        waitFor("time order") { pageNumbers(pages) == listOf("3", "1", "2") }
        // A long click selects page 1; the delete then leaves 3 and 2 in time order.
        item(findText(pages.window.decorView, "1")!!).performLongClick()
        pages.findViewById<View>(R.id.deleteBtn)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("page deleted") { pageNumbers(pages) == listOf("3", "2") }
        assertNull(runBlocking { BookService.findBookPage(id, 1) })
        assertFalse(BookSerializer.getDotFile(id, 1).exists())
        // The delete is pushed at once; each page left then shows the pushed (upload) icon.
        waitFor("pushed status") { pageItems(pages).all { it.findViewById<ViewGroup>(R.id.syncStatus)!!.getChildAt(0).isShown } }
    }

    @Test
    fun pageListShowsTheBookAskedForWhileAnotherStillLoads() {
        val first = book("先$tag", 1, 2)
        val second = book("后$tag", 3)
        val pages = BookPageListViewModel()
        // Two inits back to back: the view model must end up showing the second book (one page,
        // number 3) even though the first may still be loading.
        pages.init(first, -1L)
        pages.init(second, -1L)
        waitFor("the second book") { pages.bookName.value == "后$tag" && pages.pages.value == listOf(3) }
    }

    @Test
    fun job23_tagPagesAddAndRemoveTags() {
        val id = book("标签$tag", 1)
        val controller = pageList("标签$tag")
        val pages = controller.get()
        editTags(controller) {
            // The tag screen has one list, and the row that holds the R.id.input EditText is where
            // a new tag is typed; Done adds it.
            val input = waitFor("tag input") { lists(it.window.decorView).single().children.firstNotNullOfOrNull { v -> v.findViewById<EditText>(R.id.input) } }
            input.setText("t$tag")
            input.onEditorAction(EditorInfo.IME_ACTION_DONE)
            // A newly added tag shows as a selected "#" chip.
            assertTrue(waitText(it, "#t$tag").isSelected)
        }
        // Tags are stored on the page row as text, here just "t" plus the tag.
        waitFor("tag saved") { runBlocking { BookService.findBookPage(id, 1) }!!.tags == "t$tag" }
        waitText(pages, "#t$tag")
        // Second visit: the chip starts out selected, and clicking its row deselects it, which
        // should leave the stored tags empty.
        editTags(controller) { waitText(it, "#t$tag").let { v -> assertTrue(v.isSelected); item(v).performClick() } }
        waitFor("tag removed") { runBlocking { BookService.findBookPage(id, 1) }!!.tags == "" }
    }

    @Test
    fun job24_searchPagesByTag() {
        val id = book("搜索$tag", 1, 2)
        runBlocking {
            // Only page 2 gets the tag, and a matching tag row is created, so the search should
            // return page 2 alone.
            BookService.updatePageTags(id, 2, listOf("s$tag"))
            getDatabase().tagDao().createTag(TagEntity(null, "s$tag", Date()))
        }
        val list = open(BookListActivity::class.java)
        list.findViewById<View>(R.id.searchBtn)!!.performClick()
        val search = open(SearchActivity::class.java, shadowOf(list).nextStartedActivity)
        item(waitText(search, "#s$tag")).performClick()
        // Polls until the result list has bound at least one row.
        val found = waitFor("results") { search.findViewById<RecyclerView>(R.id.pagesRecyclerView)!!.children.toList().takeIf { it.isNotEmpty() } }
        assertEquals(listOf("2"), found.map { it.findViewById<TextView>(R.id.pageNumber)!!.text.toString() })
    }

    @Test
    fun job26_recordListPlayAndDeleteRecordings() {
        val id = book("录音$tag", 1)
        val pages = pageList("录音$tag").get()
        item(waitText(pages, "1")).performClick()
        val page = open(BookPagesActivity::class.java, shadowOf(pages).nextStartedActivity)
        // Granted before the record tap, so the page does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        waitFor("page") { page.findViewById<View>(R.id.recordingBtn) }.performClick()
        val file = File(waitFor("recording row") { runBlocking { BookService.findPageRecordings(id, 1) }.singleOrNull() }.localFile!!)
        // Puts 64 bytes into the recording's file so a non-empty file exists at that path.
        file.writeBytes(ByteArray(64))
        // Waits for the timer to show one second before stopping.
        waitFor("a second recorded") { page.findViewById<TextView>(R.id.recordingTime)!!.text == "00:01" }
        page.findViewById<View>(R.id.recordingBtn)!!.performClick()
        assertEquals("录音完成，点击菜单以播放录音", ShadowToast.getTextOfLatestToast())
        // The stored duration must become non-null once recording stops.
        waitFor("duration") { runBlocking { BookService.findPageRecordings(id, 1) }.single().duration }
        page.findViewById<View>(R.id.menuBtn)!!.performClick()
        idle()
        // The page menu is a popup window, so its item is looked up in Robolectric's latest popup
        // instead of the activity views.
        findText(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, "播放录音")!!.performClick()
        val recordings = open(RecordingListActivity::class.java, shadowOf(page).nextStartedActivity)
        // ShadowMediaPlayer needs media info for a data source before it can play it; here it is
        // 3000 ms long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(3000, 0))
        val row = waitFor("recording item") { lists(recordings.window.decorView).single().children.firstOrNull() }
        row.findViewById<View>(R.id.playStopBtn)!!.performClick()
        idle()
        // While playing, the row shows its stop button.
        assertTrue(row.findViewById<View>(R.id.stopBtn)!!.isShown)
        recordings.findViewById<View>(R.id.editBtn)!!.performClick()
        idle()
        // In edit mode, a tap on the first row selects it for the delete button.
        lists(recordings.window.decorView).single().getChildAt(0).performClick()
        recordings.findViewById<View>(R.id.deleteBtn)!!.performClick()
        waitFor("recording deleted") { runBlocking { BookService.findPageRecordings(id, 1) }.isEmpty() }
        waitFor("list empty") { lists(recordings.window.decorView).single().childCount == 0 }
    }

    @Test
    fun harmlessMistakesShowTheirMessageAndChangeNothing() {
        val id = book("无误$tag", 1)
        val list = open(BookListActivity::class.java)
        val before = runBlocking { BookService.getAllBooks(0) }.size
        // A name of spaces only counts as empty: the toast appears and the book count from
        // getAllBooks(0) stays the same.
        createBook(list, "  ")
        assertEquals("请输入笔记本名称", ShadowToast.getTextOfLatestToast())
        assertEquals(before, runBlocking { BookService.getAllBooks(0) }.size)

        val pages = pageList("无误$tag").get()
        // The long click enters selection with page 1, and the click then unselects it, so delete
        // finds nothing selected.
        item(waitText(pages, "1")).let { it.performLongClick(); it.performClick() }
        pages.findViewById<View>(R.id.deleteBtn)!!.performClick()
        assertEquals("请选择笔记页", ShadowToast.getTextOfLatestToast())
        assertTrue(runBlocking { BookService.findBookPage(id, 1) } != null)

        val search = open(SearchActivity::class.java)
        // Search on an empty input only shows the toast.
        search.findViewById<EditText>(R.id.input)!!.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast())
    }

    // --- helpers ---

    /** The page list as opened by tapping the book on the book list. */
    private fun pageList(name: String): ActivityController<BookPageListActivity> {
        // A fresh book list is opened on every call. The controller is returned so callers such as
        // editTags can pause and resume the page list.
        val list = open(BookListActivity::class.java)
        item(waitText(list, name)).performClick()
        return Robolectric.buildActivity(BookPageListActivity::class.java, shadowOf(list).nextStartedActivity).setup().also { idle() }
    }

    /** Selects page 1 on the page list, opens the tag screen from "标签", runs [edit] there and saves. */
    private fun editTags(list: ActivityController<BookPageListActivity>, edit: (Activity) -> Unit) {
        val pages = list.get()
        // Selects page 1, which the tag button then acts on.
        item(waitText(pages, "1")).performLongClick()
        pages.findViewById<View>(R.id.addTagBtn)!!.performClick()
        val tags = open(BookPageTagEditActivity::class.java, shadowOf(pages).nextStartedActivity)
        edit(tags)
        tags.findViewById<View>(R.id.saveBtn)!!.performClick()
        // The tag screen finishes after saving; waiting for that makes sure the save went through.
        waitFor("tags saved") { tags.isFinishing }
        // Pause and resume stand in for coming back from the tag screen, so the page list shows
        // the saved tags.
        list.pause().resume()
    }

    private fun book(name: String, vararg pages: Int): Long {
        // createBook is expected to fill localId on this same entity; the !! below relies on that.
        val book = BookEntity(null, null, name)
        runBlocking { BookService.createBook(book) }
        dots(book.localId!!, *pages)
        return book.localId!!
    }

    private fun dots(id: Long, vararg pages: Int) = runBlocking {
        for (page in pages) {
            // Three dots per page at x 20, 30 and 40, y 30, all on the pen layer; only the third
            // passes true.
            for (i in 0..2) BookService.createBookDot(BookDot(id, 0, page, 20f + i * 10, 30f, i == 2, DotLayer.PEN, Date()))
            // Keeps the pages' times apart for the time-order check in job21.
            Thread.sleep(5)
        }
    }

    /** A book made on the list screen with cloud sync on, once the server copy exists. */
    private fun cloudBook(list: Activity, name: String): Long {
        createBook(list, name)
        waitText(list, name)
        // Returns the local id only once the row found by name also has a remote id.
        return waitFor("remote id") { runBlocking { BookService.findBookByNameAndType(name, 0) }?.takeIf { it.remoteId != null }?.localId }
    }

    private fun dbBook(id: Long) = runBlocking { BookService.findBookByLocalId(id) }

    /**
     * Names from the first page of up to 100 of the user's server books.
     */
    private fun serverBooks() = runBlocking { api.getMyBooks(1, 100).listOrError() }.map { it.name }

    private fun createBook(list: Activity, name: String) {
        // New books start from the "新建笔记本" row in the list.
        item(waitText(list, "新建笔记本")).performClick()
        typeAndConfirm(name)
    }

    private fun typeAndConfirm(text: String) {
        // Works on the latest dialog, so it must run right after the name dialog opens.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.input)!!.setText(text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun dialogClick(id: Int) {
        // Idles before, so the dialog is showing, and after, so the click's effects have run.
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(id)!!.performClick()
        idle()
    }

    private fun <A : Activity> open(clz: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(clz, intent).setup().get().also { idle() }

    /**
     * Only rows the RecyclerView has laid out are its children, not every adapter item.
     */
    private fun pageItems(a: Activity) = a.findViewById<RecyclerView>(R.id.recyclerView)!!.children.toList()

    private fun pageNumbers(a: Activity) = pageItems(a).map { it.findViewById<TextView>(R.id.pageNumber)!!.text.toString() }

    private fun inked(item: View): Boolean {
        // No bitmap yet counts as not drawn, so waitFor keeps polling.
        val bitmap = (item.findViewById<ImageView>(R.id.imageView)!!.drawable as? BitmapDrawable)?.bitmap ?: return false
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Any pixel other than pure white means ink was drawn.
        return pixels.any { it != Color.WHITE }
    }

    /**
     * Climbs parents until the direct child of a RecyclerView; a view with no RecyclerView above
     * it fails with a cast error.
     */
    private fun item(v: View): View = if (v.parent is RecyclerView) v else item(v.parent as View)

    private fun findText(v: View, text: String): View? = when {
        // Depth-first search for an exact, shown text; the first match wins.
        v is TextView && v.text.toString() == text && v.isShown -> v
        v is ViewGroup -> v.children.firstNotNullOfOrNull { findText(it, text) }
        else -> null
    }

    /** Finds a shown text, sweeping through lists as a user scrolls (books of other tests may sit in the same database). */
    private fun waitText(a: Activity, text: String) = waitFor(text) {
        // When the text is missing, each list scrolls half its height down, or back to the top
        // once it cannot scroll further. Repeated polls then sweep through rows not yet bound, and
        // null keeps waitFor going.
        findText(a.window.decorView, text) ?: null.also { lists(a.window.decorView).forEach { if (it.canScrollVertically(1)) it.scrollBy(0, it.height / 2) else it.scrollToPosition(0) } }
    }

    private fun lists(v: View): List<RecyclerView> =
        if (v is RecyclerView) listOf(v) else (v as? ViewGroup)?.children?.flatMap { lists(it) }?.toList() ?: emptyList()

    /**
     * Advances the main looper's clock by 10 ms and runs the tasks that come due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

    private fun <T : Any> waitFor(what: String, check: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            // A Boolean false counts as not done, so a check can return a plain condition; any
            // other non-null value is returned.
            check()?.takeIf { it != false }?.let { return it }
            // The latest toast goes into the failure message, since it often explains why a screen
            // stalled.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what (toast: ${ShadowToast.getTextOfLatestToast()})")
            Thread.sleep(10)
        }
    }
}
