/*
 * Runs the app's pen features end to end through PenService and its screens, with StandInPen pens
 * and the local TestServer: scanning, connecting, battery and flash info, binding and unbinding,
 * live dots into page files or temporary dots, offline sync from a stored offset, and refusals.
 * Before each test, setUp starts the server, grants the Bluetooth permissions, enables the
 * adapter, initialises the app, clears shared pen state and logs in. Tests do not block on
 * callbacks; they poll with waitFor, which advances the main looper and sleeps between checks, so
 * work on other threads and work posted to the main looper both move forward.
 */
package cn.norraria.pen.pen

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import cn.norraria.pen.MyApp
import cn.norraria.pen.R
import cn.norraria.pen.TestServer
import cn.norraria.pen.api.RegisterDto
import cn.norraria.pen.api.UpdateRegisterDto
import cn.norraria.pen.api.api
import cn.norraria.pen.model.BookEntity
import cn.norraria.pen.model.PenOfflineRecordEntity
import cn.norraria.pen.room.getDatabase
import cn.norraria.pen.service.BookService
import cn.norraria.pen.service.BookSyncService
import cn.norraria.pen.store.getBookConfigs
import cn.norraria.pen.store.saveLoginResult
import cn.norraria.pen.store.setInstalled
import cn.norraria.pen.ui.BookListActivity
import cn.norraria.pen.ui.loggedIn
import cn.norraria.pen.ui.BookPageFragment
import cn.norraria.pen.ui.BookPagesActivity
import cn.norraria.pen.ui.HomeActivity
import cn.norraria.pen.ui.MyDeviceActivity
import cn.norraria.pen.ui.PenConnectActivity
import cn.norraria.pen.view.BookPageView
import com.galvero.pen.StandInPen
import java.time.Duration
import java.util.Date
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Pen jobs 27-30 and issue 6, with the stand-in pen (stubs/pen) and the replacement server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PenJobsTest {
    /**
     * Makes this run's book names unique, so lookups by text cannot match a book left by an
     * earlier run or test.
     */
    private val tag = Random.nextInt(100_000, 999_999).toString()

    @Before
    fun setUp() {
        // Starts the server once per sandbox and points "pen.api" at it for this test.
        TestServer.server
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        // The adapter starts enabled; only the Bluetooth-off test switches it off and back on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        setInstalled()
        MyApp.INSTANCE.initAfterAgreePolicy()
        // Also runs before each test, so leftovers from a test in another class or an aborted run
        // are cleared first.
        reset()
        login()
    }

    /**
     * PenService, the pen SDK and BookSerializer's open files live on between tests: no pen, no book, no
     * scan (after the rescan a disconnect starts), and no temporary dots file left open (10 s after its
     * last write). Each test writes on its own pages, as a page's dots file stays open as long.
     */
    @After
    fun reset() {
        PenService.disconnect()
        PenService.setActiveBookId(null)
        // Advances 5 s of looper time so delayed work from the disconnect runs; the stopScanning
        // call that follows then ends any scan it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        PenService.stopScanning()
        // 10.5 s outlasts the 10 s close delay; the wait happens only when temporary dots exist.
        if (runBlocking { BookService.hasTmpDots() }) Thread.sleep(10_500)
    }

    @Test
    fun issue6_scanConnectBatteryAndDotsReachThePageFile() {
        BookSyncService.loadBookConfigs()
        // Blocks until the load has stored at least one config before any dots are written.
        waitFor("book configs") { getBookConfigs().isNotEmpty() }
        val pen = StandInPen("60HW-0001", mac())
        connect(pen)
        assertEquals(PenService.ConnectStatus.CONNECT_SUCCESS, PenService.connectStatus.value)
        waitFor("battery") { PenService.penInfo.value?.takeIf { it.name == pen.name } }
        // StandInPen reports a battery level of 8.
        assertEquals(8, PenService.penInfo.value!!.battery)

        val book = book("issue6")
        PenService.setActiveBookId(book)
        waitFor("active book") { PenService.getActiveBookId() == book }
        // Writes three x,y points on page 3: (600,600), (700,650), (800,700); only the last
        // arrives with isUp set.
        pen.write(3, 600f, 600f, 700f, 650f, 800f, 700f)
        // takeIf keeps polling until all three dots are in the file, not just the first.
        val dots = waitFor("dots in the page file") { dots(book, 3).takeIf { it.size == 3 } }
        // Every test's PenService.init() in this sandbox starts one more dot loop; together they may reorder a stroke.
        assertEquals(listOf(600f to false, 700f to false, 800f to true), dots.map { it.x to it.isUp }.sortedBy { it.first })
    }

    @Test
    fun job27_connectFromHomeListsBoundAndNewPensThenConnectsAndBinds() {
        val bound = StandInPen("60HW-0002", mac())
        val fresh = StandInPen("60HW-0003", mac())
        // Bound on the server before the screen opens, so this pen should appear in the bound list
        // and the other in the new list.
        runBlocking { api.bindDevice(bound.address).assertOK() }
        val home = open(HomeActivity::class.java)
        home.at<View>(R.id.connectBtn).performClick()
        // Robolectric only records the start, so the connect screen is built from the recorded
        // intent.
        val screen = open(PenConnectActivity::class.java, shadowOf(home).nextStartedActivity)
        screen.at<View>(R.id.nextBtn).performClick()
        // Lets the click's work, such as starting the scan, run before the pens advertise.
        idle()
        bound.advertise()
        fresh.advertise()
        waitFor("bound pen listed") { findText(screen.at(R.id.boundDeviceRecyclerView), bound.name) }
        // item climbs from the matched text to its list row, so the row's own connect button is
        // clicked.
        val row = item(waitFor("new pen listed") { findText(screen.at(R.id.newDeviceRecyclerView), fresh.name) })
        row.at<View>(R.id.connectBtn).performClick()
        waitFor("connected with battery") { screen.at<TextView>(R.id.battery).text == "80%" }
        assertEquals("已连接", ShadowToast.getTextOfLatestToast())
        assertEquals(fresh.name, screen.at<TextView>(R.id.penMac).text)
        // Expects 4096 bytes used out of 8 MiB, since 8 shl 20 is 8,388,608.
        assertEquals(4096L to (8L shl 20), PenService.penInfo.value!!.let { it.flashUsed to it.flashTotal })

        screen.at<View>(R.id.penBindBtn).performClick()
        waitFor("bound on the server") { boundMacs().contains(fresh.address) }
        // isShown turns false once the button or any ancestor is hidden or detached.
        waitFor("bind button gone") { !screen.at<View>(R.id.penBindBtn).isShown }
    }

    @Test
    fun job28_myDevicesShowsBoundPensAndConnectsDisconnectsUnbinds() {
        val near = StandInPen("60HW-0004", mac())
        // Only an address: bound on the server but never advertised, so its row should stay
        // offline.
        val away = mac()
        runBlocking {
            api.bindDevice(near.address).assertOK()
            api.bindDevice(away).assertOK()
        }
        val home = open(HomeActivity::class.java)
        item(waitFor("menu") { findText(home.window.decorView, "智能笔") }).performClick()
        val screen = open(MyDeviceActivity::class.java, shadowOf(home).nextStartedActivity)
        val list = screen.at<RecyclerView>(R.id.recyclerView)
        // Rows are labelled "C" plus the MAC without colons, so AA:BB:01:02:03:04 becomes
        // CAABB01020304.
        fun row(mac: String) = findText(list, "C" + mac.replace(":", ""))?.let(::item)
        // waitFor treats false like null, so a row that exists but hides its offline marker keeps
        // it polling.
        waitFor("away pen offline") { row(away)?.at<View>(R.id.offline)?.isShown }
        near.advertise()
        waitFor("near pen online") { row(near.address)?.at<View>(R.id.connectBtn)?.isShown }
        row(near.address)!!.at<View>(R.id.connectBtn).performClick()
        waitFor("connected with battery") {
            row(near.address)?.at<TextView>(R.id.battery)?.takeIf { it.isShown }?.text == "80%"
        }
        row(near.address)!!.at<View>(R.id.disconnectBtn).performClick()
        waitFor("disconnected") { row(near.address)?.at<View>(R.id.connectBtn)?.isShown }
        assertFalse(row(near.address)!!.at<View>(R.id.battery).isShown)

        row(near.address)!!.at<View>(R.id.unbindBtn).performClick()
        waitFor("row gone") { row(near.address) == null }
        // After unbinding the near pen, only the address that never advertised stays bound.
        assertEquals(listOf(away), boundMacs())
    }

    @Test
    fun job29_liveDotsGoToTemporaryDotsUntilABookIsPickedThenOpenAndDrawThePage() {
        val book = book("live$tag")
        val pen = StandInPen("60HW-0005", mac())
        val home = open(HomeActivity::class.java)
        connect(pen)
        // reset left no active book, so connecting should bring up the pick-book dialog.
        val pick = waitFor("pick-book dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        pen.write(5, 600f, 600f, 700f, 700f)
        waitFor("temporary dots") { runBlocking { BookService.hasTmpDots() } }
        // Dots written before a book is picked go to temporary dots, not to the book's page 5.
        assertTrue(dots(book, 5).isEmpty())

        pick.at<View>(R.id.pickBook).performClick()
        val books = open(BookListActivity::class.java, shadowOf(home).nextStartedActivity)
        val list = books.at<RecyclerView>(R.id.recyclerView)
        waitFor("books listed") { list.adapter!!.itemCount > 1 }
        // findText only matches shown views, so the list is scrolled to its end, where the test
        // expects the newest book.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        item(waitFor("book offered") { findText(list, "live$tag") }).performClick()
        waitFor("active book") { PenService.getActiveBookId() == book }
        (waitFor("sync asked") { ShadowDialog.getLatestDialog()?.takeIf { it is AlertDialog && it.isShowing } } as AlertDialog)
            .getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        pen.write(7, 600f, 600f, 700f, 650f, 800f, 700f)
        // With a book active, live dots go straight into the page 7 file.
        waitFor("dots on page 7") { dots(book, 7).size == 3 }
        val intent = waitFor("page screen started") {
            // Drains recorded starts until the page screen's intent; generateSequence stops at the
            // first null, and earlier starts are skipped.
            generateSequence { shadowOf(books).nextStartedActivity }
                .firstOrNull { it.component?.className == BookPagesActivity::class.java.name }
        }
        val pages = open(BookPagesActivity::class.java, intent)
        val page = waitFor("page 7 shown") {
            // Picks the first page fragment whose view has been laid out, so it has a size to draw
            // into.
            pages.supportFragmentManager.fragments.filterIsInstance<BookPageFragment>()
                .firstOrNull { it.view?.isLaidOut == true }
        }
        val view = page.requireView().at<BookPageView>(R.id.bookPageViewUp)
        // Any non-transparent pixel in the pen layer counts as the stroke being drawn.
        waitFor("dots drawn") { view.inkPixels() > 0 }
    }

    @Test
    fun job30_offlineDotsSyncInBatchesFromTheStoredOffsetAndMergeTemporaryDots() {
        val book = book("offline$tag")
        val pen = StandInPen("60HW-0006", mac())
        open(HomeActivity::class.java)
        connect(pen)
        // Connected with no active book, so these two dots on page 6 should land in temporary
        // dots.
        pen.write(6, 600f, 600f, 700f, 700f)
        waitFor("temporary dots") { runBlocking { BookService.hasTmpDots() } }
        // Switching the pen off should disconnect it, leaving the temporary dots to merge later.
        pen.switchOff()
        waitFor("disconnected") { PenService.connectedDevice == null }

        val xs = (0 until 250).map { 600f + it }
        // Stores 250 offline points on page 9 at x 600 to 849, y 900; flatMap interleaves each x
        // with its y.
        pen.writeOffline(9, *xs.flatMap { listOf(it, 900f) }.toFloatArray())
        // Records an offset of 10 for this pen, so sync should skip the first 10 stored dots and
        // keep 240, starting at x 610.
        runBlocking { getDatabase().penDao().insert(PenOfflineRecordEntity(pen.address, 10, Date())) }
        // Sets the book before reconnecting, so it is the current book the picker offers.
        PenService.setActiveBookId(book)
        waitFor("active book") { PenService.getActiveBookId() == book }
        connect(pen)
        val ask = waitFor("sync asked") { ShadowDialog.getLatestDialog()?.takeIf { it is AlertDialog && it.isShowing } }
        assertEquals("发现未同步数据，是否同步？", ask.at<TextView>(android.R.id.message).text)
        (ask as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The picker is a different dialog from the question; curBook syncs into the active book.
        waitFor("book picker") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !== ask } }
            .at<View>(R.id.curBook).performClick()

        // Sync is done once the pen holds no offline dots and PenService is idle again.
        waitFor("pen cleared") { pen.offlineDots.isEmpty() && PenService.syncState == PenService.SyncState.IDLE }
        assertEquals(xs.drop(10), dots(book, 9).map { it.x })
        // The two temporary dots from page 6 are merged into the book during the sync.
        assertEquals(2, dots(book, 6).size)
        assertFalse(runBlocking { BookService.hasTmpDots() })
        // The stored offset is removed once the pen is cleared.
        assertNull(runBlocking { getDatabase().penDao().getPenOfflineRecord(pen.address) })
    }

    @Test
    fun bluetoothOffAndARefusedPenShowTheirMessagesAndChangeNothing() {
        val taken = StandInPen("60HW-0007", mac())
        runBlocking { api.bindDevice(taken.address).assertOK() }
        // The pen is bound under the current login, then login() runs again before any screen
        // opens; the refusal toast below expects the pen to count as bound to another user.
        login()
        val home = open(HomeActivity::class.java)

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        home.at<View>(R.id.connectBtn).performClick()
        idle()
        assertEquals("请开启蓝牙", ShadowToast.getTextOfLatestToast())
        item(waitFor("menu") { findText(home.window.decorView, "智能笔") }).performClick()
        // With Bluetooth off, the device menu item must start no activity.
        assertNull(shadowOf(home).nextStartedActivity)

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        home.at<View>(R.id.connectBtn).performClick()
        val screen = open(PenConnectActivity::class.java, shadowOf(home).nextStartedActivity)
        screen.at<View>(R.id.nextBtn).performClick()
        idle()
        taken.advertise()
        item(waitFor("pen listed") { findText(screen.at(R.id.newDeviceRecyclerView), taken.name) })
            .at<View>(R.id.connectBtn).performClick()
        waitFor("refused") { ShadowToast.getTextOfLatestToast() == "该设备已被其他用户绑定" }
        // After the refusal, PenService holds no connecting or connected device and nothing was
        // bound.
        assertNull(PenService.connectingDevice)
        assertNull(PenService.connectedDevice)
        assertTrue(boundMacs().isEmpty())
    }

    private fun login() = loggedIn()

    /**
     * Two fixed octets plus four random ones, such as AA:BB:0F:A3:00:7C; the joinToString prefix
     * supplies "AA:BB:".
     */
    private fun mac() = (1..4).joinToString(":", "AA:BB:") { "%02X".format(Random.nextInt(256)) }

    /**
     * createBook fills in localId; !! fails the test if it stays null.
     */
    private fun book(name: String) = runBlocking { BookEntity(null, null, name).also { BookService.createBook(it) }.localId!! }

    private fun dots(book: Long, page: Int) = runBlocking { BookService.findBookDots(book, page) }

    private fun boundMacs() = runBlocking { api.getBoundDeviceList().listOrError().map { it.macAddress } }

    /** Scans and connects the way the connect screens call PenService. */
    private fun connect(pen: StandInPen) {
        // Scanning starts before the pen advertises, so the advert is seen.
        PenService.startScanning()
        pen.advertise()
        val device = waitFor("pen found") { PenService.devices.value?.firstOrNull { it.macAddress == pen.address } }
        PenService.connect(device)
        waitFor("connected") { PenService.connectedDevice?.macAddress == pen.address }
    }

    /**
     * setup() runs create, start and resume, then a short idle runs posted work.
     */
    private fun <A : Activity> open(clz: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(clz, intent).setup().get().also { idle() }

    private fun <T : View> Activity.at(id: Int): T = findViewById<T>(id)!!

    private fun <T : View> View.at(id: Int): T = findViewById<T>(id)!!

    private fun <T : View> Dialog.at(id: Int): T = findViewById<T>(id)!!

    /**
     * Walks up parents until the parent is a RecyclerView and returns that row; a view with no
     * list above it ends in a cast failure.
     */
    private fun item(v: View): View = if (v.parent is RecyclerView) v else item(v.parent as View)

    /**
     * Depth-first search for the first shown TextView whose text matches exactly; null if none
     * does.
     */
    private fun findText(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text && v.isShown -> v
        v is ViewGroup -> v.children.firstNotNullOfOrNull { findText(it, text) }
        else -> null
    }

    /** Pixels of the pen layer, drawn after the page view that hands it the page size. */
    private fun BookPageView.inkPixels(): Int {
        // Drawn first only for its side effects on the pen layer; the count is discarded.
        paintedPixels()
        return penCanvasView.paintedPixels()
    }

    private fun View.paintedPixels(): Int {
        // A zero width or height makes createBitmap throw, so the view must already be laid out.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        val pixels = IntArray(width * height).also { bitmap.getPixels(it, 0, width, 0, 0, width, height) }
        // Counts every pixel with nonzero alpha.
        return pixels.count { Color.alpha(it) != 0 }
    }

    /**
     * Advances the main looper by 10 ms, running whatever falls due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

    /**
     * Tries up to 500 times, each with a 10 ms idle, a check and a 10 ms sleep, so about 5 s of
     * sleep and 5 s of looper time in all; the first result that is neither null nor false is
     * returned.
     */
    private fun <T : Any> waitFor(what: String, check: () -> T?): T {
        repeat(500) {
            idle()
            // The return inside the inline repeat exits waitFor itself, not just the current
            // round.
            check()?.takeIf { it != false }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
