/*
 * Robolectric UI tests that open each screen from the intent that really starts it, or by clicking
 * through from the screen that starts it, and then wait for the expected text to appear. Before
 * each test the user from registeredUser is stored as the login. Data is seeded through
 * BookService, the Room database or the api, with a per-instance tag appended to names. The
 * helpers chain: open builds an activity from an explicit intent, click and shows poll the main
 * looper until text is visible, and next opens whatever the last activity started.
 */
package cn.norraria.pen.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.norraria.pen.R
import cn.norraria.pen.TestServer
import cn.norraria.pen.api.AcceptGroupInvitationDto
import cn.norraria.pen.api.RegisterDto
import cn.norraria.pen.api.UpdateRegisterDto
import cn.norraria.pen.api.api
import cn.norraria.pen.model.BookEntity
import cn.norraria.pen.model.BookPageEntity
import cn.norraria.pen.model.BookRecordingEntity
import cn.norraria.pen.model.Group
import cn.norraria.pen.model.LoginResult
import cn.norraria.pen.model.TagEntity
import cn.norraria.pen.room.getDatabase
import cn.norraria.pen.service.BookService
import cn.norraria.pen.store.saveLoginResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Date

/**
 * Each screen opened the way its caller opens it, showing what it is given. Tall screen: the
 * database lives on across tests, so lists hold other tests' rows too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the remainder of nanoTime below ten million, so it has at most seven digits: a
     * nanoTime of 123456789012 gives "6789012". JUnit creates a new instance for each test method,
     * so each test usually gets its own suffix.
     */
    private val tag = (System.nanoTime() % 10_000_000).toString()
    private lateinit var me: LoginResult

    @Before
    fun login() {
        // The value is only evaluated, never used. The line is there for whatever reading the
        // property does, and it runs before the first registration.
        TestServer.server
        me = register()
        saveLoginResult(me)
    }

    private fun register(): LoginResult = registeredUser()

    private fun book(name: String, vararg tags: String): Long = runBlocking {
        val book = BookEntity(null, null, name)
        BookService.createBook(book)
        // Pages are numbered from 1 in the order of the tags, and an empty string gives a page
        // with blank tags. So book("x", "a", "") makes pages 1 and 2, and only page 1 is tagged.
        // localId is read back from the entity after createBook, and the !! throws if it is still
        // null.
        tags.forEachIndexed { i, t -> BookService.createBookPage(BookPageEntity(book.localId!!, i + 1, 1, Date(), Date(), tags = t)) }
        book.localId!!
    }

    /**
     * The deadline is ten seconds of wall-clock time. Each round advances the paused main looper
     * by 20 ms and also sleeps 20 ms, so work on other threads can progress. The check runs first,
     * so a condition that is already true returns at once. Once time is up, the assert fails with
     * the message what.
     */
    private fun idleUntil(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue(what, System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * The search is depth-first in child order and returns the first TextView whose whole text
     * equals text. Partial matches and views with isShown false are skipped, and null means no
     * match.
     */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    /**
     * Each text gets its own ten-second wait, in the order given.
     */
    private fun Activity.shows(vararg texts: String) =
        texts.forEach { t -> idleUntil("$this shows $t") { window.decorView.find(t) != null } }

    private fun Activity.click(text: String, long: Boolean = false) {
        shows(text)
        var v = window.decorView.find(text)!!
        // The text often sits inside a row whose listener is on a container. This loop therefore
        // climbs to the nearest ancestor that handles the kind of click asked for. If nothing up
        // to the window root qualifies, the cast throws.
        while (!(if (long) v.isLongClickable else v.hasOnClickListeners())) v = v.parent as View
        if (long) v.performLongClick() else v.performClick()
    }

    /**
     * The intent must name a component, or the !! throws. setup drives the activity through
     * create, start, resume and visible, so its views exist when it returns.
     */
    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /**
     * nextStartedActivity removes the intent from the shadow's queue, so each started screen can
     * be opened once. If nothing was started, the value is null and the call throws.
     */
    private fun Activity.next(): Activity = open(shadowOf(this).nextStartedActivity)

    private fun pageList(name: String): Activity =
        open(Intent(app, BookListActivity::class.java)).apply { click(name) }.next()

    @Test
    fun homeOpensFromTheLauncherWithAStoredLogin() {
        // The launcher activity is expected to start HomeActivity itself when a login is stored,
        // and the assert checks that it did.
        val home = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).next()
        assertTrue(home is HomeActivity)
        home.shows("智能笔", "查看笔记")
    }

    @Test
    fun bookListOpensFromHome() {
        book("书单$tag", "", "")
        val home = open(Intent(app, HomeActivity::class.java))
        home.click("查看笔记")
        home.next().shows("书单$tag")
    }

    @Test
    fun bookPageListOpensFromTheBookList() {
        book("页单$tag", "公式$tag", "")
        // The two pages show as 1 and 2. Only the first page's tag appears, shown with a # prefix.
        pageList("页单$tag").shows("页单$tag", "1", "2", "#公式$tag")
    }

    @Test
    fun tagEditOpensFromTheSelectedPages() {
        book("标签$tag", "定理$tag")
        val pages = pageList("标签$tag")
        // A long click on the tagged row selects that page, and addTagBtn then acts on the
        // selection.
        pages.click("#定理$tag", long = true)
        pages.findViewById<View>(R.id.addTagBtn)!!.performClick()
        pages.next().shows("#定理$tag")
    }

    @Test
    fun recordingListOpensFromThePageMenu() {
        val id = book("录音$tag", "")
        // The 65_000 duration on page 1 is expected to show as 01:05: 65,000 ms is 65 s, which is
        // one minute and five seconds.
        runBlocking { BookService.createBookRecording(BookRecordingEntity(null, id, 1, null, null, 65_000, Date(), Date())) }
        val list = pageList("录音$tag")
        list.click("1")
        val page = list.next()
        // The menu button may not exist right after the screen opens, so the test waits for it
        // rather than reading it at once.
        idleUntil("page menu") { page.findViewById<View>(R.id.menuBtn) != null }
        page.findViewById<View>(R.id.menuBtn)!!.performClick()
        // The menu is a PopupWindow, outside the activity's view tree, so its item is found
        // through the application shadow's latest popup.
        shadowOf(app).latestPopupWindow.contentView.find("播放录音")!!.performClick()
        page.next().shows("01:05")
    }

    @Test
    fun searchOpensFromTheBookListWithTheKnownTags() {
        // The tag is written straight into the Room tag table, not through any book page. So the
        // check shows that the search screen lists tags from that table.
        runBlocking { getDatabase().tagDao().createTag(TagEntity(null, "检索$tag", Date())) }
        val list = open(Intent(app, BookListActivity::class.java))
        list.findViewById<View>(R.id.searchBtn)!!.performClick()
        list.next().shows("#检索$tag")
    }

    @Test
    fun memberBookListOpensFromTheGroupMembers() {
        val member = register()
        val groupId = runBlocking {
            val groupId = (api.createGroup("组$tag").dataOrError() as Number).toLong()
            // The stored login is switched between calls. The group and the invitation are made as
            // me, while the shared book and the acceptance are made as member. member's book is
            // the one shared into the group.
            saveLoginResult(member)
            val bookId = api.createBook("共享$tag", 0).dataOrError()
            saveLoginResult(me)
            val invitation = (api.createGroupInvitation(member.userId, groupId).dataOrError() as Number).toLong()
            saveLoginResult(member)
            api.acceptGroupInvitation(AcceptGroupInvitationDto(invitation, listOf(bookId))).assertOK()
            groupId
        }
        // The group is built locally from the server's id rather than fetched. member's login is
        // the last one stored, so the members screen runs as member.
        val group = Group(groupId, me.userId, "组$tag", 2, 1)
        val members = open(Intent(app, GroupMembersActivity::class.java).putExtra(GroupMembersActivity.EXTRA_GROUP, group))
        members.click("我的笔记")
        members.next().shows("共享$tag")
    }
}
