/*
 * Drives BookSyncService against the test server. Edits are pushed only after a delay and pulled
 * back into a fresh install with their files. A push over a newer cloud copy still raises its
 * version. A second push request made while one is running is dropped, and a failed push is
 * retried once the network returns. The helpers read the local book and the server's book JSON, so
 * tests can compare cloud dot lengths with local file lengths. Going offline is simulated twice
 * over: through Robolectric's connectivity shadow, and through proxy properties that point at a
 * closed port, followed by a connectivity broadcast.
 */
package cn.norraria.pen.service

import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import cn.norraria.pen.api.UpdateBookDto
import cn.norraria.pen.api.api
import cn.norraria.pen.api.gson
import cn.norraria.pen.api.okHttpClient
import cn.norraria.pen.model.BookDot
import cn.norraria.pen.model.BookEntity
import cn.norraria.pen.model.BookImageEntity
import cn.norraria.pen.model.BookJson
import cn.norraria.pen.model.BookPageEntity
import cn.norraria.pen.model.BookPenSettings
import cn.norraria.pen.model.BookRecordingEntity
import cn.norraria.pen.model.SyncStatus
import cn.norraria.pen.pen.DotLayer
import cn.norraria.pen.ui.HomeActivity
import cn.norraria.pen.TestServer
import cn.norraria.pen.ui.loggedIn
import cn.norraria.pen.ui.newBookWithPage
import cn.norraria.pen.ui.waitUntil
import java.io.File
import java.net.ServerSocket
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class SyncJobsTest {
    /**
     * A getter, so the application is read at each use and not once at construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A blocking wrapper, so waitUntil conditions and assertions can call the suspend lookup.
     */
    private fun book(id: Long) = runBlocking { BookService.findBookByLocalId(id) }

    /** What the server's book JSON lists, once the book has a remote id. */
    private fun cloudBook(id: Long): BookJson? = book(id)?.remoteId?.let {
        // The response's data field holds the book as a JSON string, so it is parsed a second time
        // into BookJson.
        runBlocking { gson.fromJson(api.getBook(it).dataOrError().data, BookJson::class.java) }
    }

    /**
     * Only a File handle. length() reads what is on disk, so dots still held in a sink are not
     * counted.
     */
    private fun dots(id: Long, page: Int) = BookSerializer.getDotFile(id, page)

    @Test
    fun editsArePushedAfterTheDelayAndPulledIntoAFreshInstall() {
        TestServer.server
        loggedIn()
        val bookId = newBookWithPage("job31-" + System.nanoTime())
        // Fixed byte patterns, so the pulled copies can be compared byte for byte with these
        // originals.
        val image = File(app.cacheDir, "image.jpg").apply { writeBytes(ByteArray(300) { it.toByte() }) }
        val audio = File(app.cacheDir, "audio.3gp").apply { writeBytes(ByteArray(500) { (it * 7).toByte() }) }
        runBlocking {
            // Thirty pen dots on page 1, the last one pen-up, then one MARK-layer dot on page 2.
            for (i in 0 until 30) BookService.createBookDot(BookDot(bookId, 0, 1, 10f + i, 20f, i == 29, DotLayer.PEN, Date()))
            BookService.createBookDot(BookDot(bookId, 0, 2, 5f, 6f, true, DotLayer.MARK, Date()))
            BookService.savePenSettings(BookPenSettings(bookId, 0, 0.9f, Color.RED, Date()))
            BookService.createBookImage(BookImageEntity(null, bookId, 1, image.path, null, 3f, 4f, 0f, 1.5f, Date(), Date()))
            BookService.createBookRecording(BookRecordingEntity(null, bookId, 2, audio.path, null, 1234L, Date(), Date()))
        }
        // Nothing has been pushed yet, because the push waits for a delay, so the book has no
        // remote id right after the edits.
        assertNull("pushed before the delay", book(bookId)!!.remoteId)
        // Waits up to 25 s, until the cloud lists exactly pages 1 and 2 with dot lengths equal to
        // the local files, for example {1 to 30 records' length, 2 to one record's length}.
        waitUntil("pushed after the delay", 25) {
            cloudBook(bookId)?.pages?.associate { it.page to it.dotsLength } ==
                mapOf(1 to dots(bookId, 1).length(), 2 to dots(bookId, 2).length())
        }
        val remoteId = book(bookId)!!.remoteId!!
        // Snapshots taken before the local copy is deleted, to compare against the pulled files.
        val dots1 = dots(bookId, 1).readBytes()
        val dots2 = dots(bookId, 2).readBytes()
        val pen = BookSerializer.getPenSettingsFile(bookId).readBytes()

        // A fresh install: the local copy is gone, the logged-in home merges and pulls the cloud book.
        val deleting = CoroutineScope(Dispatchers.IO).launch { BookService.deleteBook(bookId) }
        waitUntil("local book deleted") { deleting.isCompleted }
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        var pulled: BookEntity? = null
        // The pull counts as done only when the book exists locally and its one page-1 image and
        // one page-2 recording both have local files.
        waitUntil("pulled with its files", 15) {
            pulled = runBlocking { BookService.findBookByRemoteId(remoteId, 0) }
            pulled?.let { b ->
                runBlocking {
                    BookService.findBookImages(b.localId!!, 1).singleOrNull()?.localFile != null &&
                        BookService.findPageRecordings(b.localId!!, 2).singleOrNull()?.localFile != null
                }
            } == true
        }
        val id = pulled!!.localId!!
        runBlocking {
            assertEquals(listOf(1, 2), BookService.findBookPagesByBookId(id).map { it.page })
            val pulledImage = BookService.findBookImages(id, 1).single()
            // The image's placement survives the round trip: translate 3 and 4, and scale 1.5, as
            // created.
            assertEquals(listOf(3f, 4f, 1.5f), listOf(pulledImage.translateX, pulledImage.translateY, pulledImage.scale))
            assertArrayEquals(image.readBytes(), File(pulledImage.localFile!!).readBytes())
            val recording = BookService.findPageRecordings(id, 2).single()
            assertEquals(1234L, recording.duration)
            assertArrayEquals(audio.readBytes(), File(recording.localFile!!).readBytes())
            // Flushed before reading, so the byte comparisons below see everything written for the
            // pulled book.
            BookSerializer.flushDotSink(id, 1)
            BookSerializer.flushDotSink(id, 2)
            BookSerializer.flushPenSettingsSink(id)
        }
        assertArrayEquals(dots1, dots(id, 1).readBytes())
        assertArrayEquals(dots2, dots(id, 2).readBytes())
        assertArrayEquals(pen, BookSerializer.getPenSettingsFile(id).readBytes())
    }

    @Test
    fun aPushOverANewerCloudCopyLeavesItNewerStill() {
        TestServer.server
        loggedIn()
        val bookId = newBookWithPage("job31-ahead-" + System.nanoTime())
        // pushNow pushes without waiting for the delay, so the book gets a remote id and a cloud
        // version.
        runBlocking { BookSyncService.pushNow(bookId) }
        // Another device has pushed this book three times since.
        val ahead = cloudBook(bookId)!!.version + 3
        val remote = book(bookId)!!
        // Writes the same book JSON back to the server with only its version raised to ahead.
        runBlocking { api.updateBook(UpdateBookDto(remote.remoteId!!, remote.name, gson.toJson(cloudBook(bookId)!!.copy(version = ahead)))).assertOK() }
        runBlocking {
            BookService.createBookPage(BookPageEntity(bookId, 2, 1, Date(), Date()))
            BookSyncService.pushNow(bookId)
        }
        // After page 2 is added and pushed, the cloud version must be above ahead (above 4 in the
        // example), and both pages must be listed.
        assertTrue(cloudBook(bookId)!!.version > ahead)
        assertEquals(listOf(1, 2), cloudBook(bookId)!!.pages.map { it.page })
    }

    @Test
    fun aPushAskedForWhileTheBookIsPushingIsDropped() {
        TestServer.server
        loggedIn()
        val name = "job31-twice-" + System.nanoTime()
        val bookId = newBookWithPage(name)
        // Two requests back to back. Exactly one book with this unique name may appear on the
        // server.
        BookSyncService.requestPush(bookId, false)
        BookSyncService.requestPush(bookId, false)
        waitUntil("pushed") { BookSyncService.getBookSyncStatus(bookId) == SyncStatus.PUSHED }
        // A second create would make this count 2.
        assertEquals(1, runBlocking { api.getMyBooks(1, 100).listOrError() }.count { it.name == name })
    }

    private fun network(connected: Boolean) {
        // Sets Robolectric's active network to Wi-Fi in the connected or disconnected state.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.valueOf(state.name), ConnectivityManager.TYPE_WIFI, 0, true, state))
        // Without a network, connections to the server fail: they go to a closed port.
        if (connected) {
            // Clearing the proxy properties restores direct connections to the test server.
            listOf("http.proxyHost", "http.proxyPort", "http.nonProxyHosts").forEach(System::clearProperty)
        } else {
            System.setProperty("http.proxyHost", "127.0.0.1")
            // Binding port 0 picks a free port, and closing it right away leaves a port that
            // refuses connections.
            System.setProperty("http.proxyPort", ServerSocket(0).use { it.localPort }.toString())
            System.setProperty("http.nonProxyHosts", "")
            // Pooled connections would skip the new proxy settings, so they are evicted.
            okHttpClient.connectionPool.evictAll()
        }
        // The broadcast lets the app's connectivity receivers see the change.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    @Test
    fun failedPushIsRetriedWhenTheNetworkComesBack() {
        TestServer.server
        loggedIn()
        val bookId = newBookWithPage("job31-retry-" + System.nanoTime())
        runBlocking {
            BookService.createBookDot(BookDot(bookId, 0, 1, 1f, 2f, true, DotLayer.PEN, Date()))
            // Written out first: a push reads the page file's length, and the check loop's flush may come later.
            BookSerializer.flushDotSink(bookId, 1)
        }
        try {
            network(false)
            // flushBookUpdate starts the push. With the network off it must end in PUSH_FAILED.
            BookService.flushBookUpdate(bookId)
            waitUntil("push failed") { BookSyncService.getBookSyncStatus(bookId) == SyncStatus.PUSH_FAILED }
        } finally {
            // Restored in finally, so a failed wait does not leave later tests offline.
            network(true)
        }
        // Nothing asks for a push again here, so only the network coming back can make the cloud's
        // single page match the local file's length.
        waitUntil("pushed again") { cloudBook(bookId)?.pages?.singleOrNull()?.dotsLength == dots(bookId, 1).length() }
        waitUntil("shown as pushed") { BookSyncService.getBookSyncStatus(bookId) == SyncStatus.PUSHED }
    }
}
