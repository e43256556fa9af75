/*
 * Robolectric tests of groups, invitations and member books. Each test registers new users, sets
 * up groups and invitations directly through the API, and then drives the screens to check what
 * the server lists. Switching users is only a matter of saving another LoginResult, so one app
 * process acts as owner and then as member. Screens started for a result are built separately, so
 * each test hands the finished child's result back by hand with receiveResult. Unlike in the book
 * tests, waitFor here returns any non-null value, false included, so boolean checks are turned
 * into takeIf { it }.
 */
package cn.norraria.pen.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import cn.norraria.pen.R
import cn.norraria.pen.TestServer
import cn.norraria.pen.adapter.LoadingStatus
import cn.norraria.pen.adapter.Status
import cn.norraria.pen.api.AcceptGroupInvitationDto
import cn.norraria.pen.api.RegisterDto
import cn.norraria.pen.api.UpdateRegisterDto
import cn.norraria.pen.api.api
import cn.norraria.pen.model.BookEntity
import cn.norraria.pen.model.BookPageEntity
import cn.norraria.pen.model.LoginResult
import cn.norraria.pen.pen.DotLayer
import cn.norraria.pen.service.BookService
import cn.norraria.pen.store.saveLoginResult
import cn.norraria.pen.viewmodel.GroupListViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Date
import java.util.concurrent.atomic.AtomicLong

/** Jobs 32-39: groups, invitations and member books, as two users against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class GroupJobsTest {

    @Before
    fun server() {
        // Reads the shared test server before each test, before any API call is made.
        TestServer.server
    }

    @Test
    fun listsMyAndJoinedGroupsWithTheRequestBadge() {
        val me = register()
        val other = register()
        loginAs(me)
        newGroup("我的组${me.id}")
        loginAs(other)
        val joined = newGroup("加入组${other.id}")
        invite(joined, me)
        invite(newGroup("待定组${other.id}"), me)
        loginAs(me)
        accept(joined)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.requireViewById<View>(R.id.account).performClick()
        waitFor { home.withText("1条新申请") }
        home.requireViewById<View>(R.id.groupBtn).performClick()
        val groups = start<GroupListActivity>(shadowOf(home).nextStartedActivity)
        waitFor { groups.requireViewById<TextView>(R.id.badgeView).takeIf { it.isShown && it.text == "1" } }
        waitFor { groups.withText("我的组${me.id}") }
        groups.requireViewById<View>(R.id.joinedGroupTab).performClick()
        waitFor { groups.withText("加入组${other.id}") }
        // The pending group must not show on the joined tab.
        assertNull(groups.withText("待定组${other.id}"))
    }

    @Test
    fun createsAGroup() {
        val me = register()
        loginAs(me)
        val groups = start<GroupListActivity>(Intent(app, GroupListActivity::class.java))
        waitFor { groups.withText("创建群组") }.performClick()
        // The create screen is started for a result; the request is kept so the result can be
        // delivered back below.
        val request = shadowOf(groups).nextStartedActivityForResult.intent
        val create = start<CreateGroupActivity>(request)
        create.editText().setText("新建组${me.id}")
        create.withText("创建")!!.performClick()
        // isFinishing is turned into null while false, so waitFor keeps polling until the screen
        // closes.
        waitFor { create.isFinishing.takeIf { it } }
        // Robolectric does not pass results between separately built activities, so the list gets
        // the create screen's result by hand.
        shadowOf(groups).receiveResult(request, shadowOf(create).resultCode, shadowOf(create).resultIntent)
        waitFor { groups.withText("新建组${me.id}") }
        assertEquals(listOf("新建组${me.id}"), myGroups().map { it.name })
    }

    @Test
    fun switchingTabsWhileTheListLoadsShowsNoError() {
        loginAs(register())
        val groups = GroupListViewModel()
        val statuses = mutableListOf<LoadingStatus?>()
        // Records every loading status, so any state other than DONE shows up in the list.
        groups.loadingStatus.observeForever { statuses.add(it) }
        groups.setIsMine(true)
        // Waits until the first load of my groups is under way before switching tabs.
        waitFor { groups.refreshStatus.value?.takeIf { it } }
        // The joined tab while the first page of my groups is still loading.
        groups.setIsMine(false)
        waitFor { statuses.lastOrNull()?.takeIf { it.status == Status.DONE } }
        // Null statuses are dropped; the only status recorded must be DONE.
        assertEquals(listOf(Status.DONE), statuses.mapNotNull { it?.status })
    }

    @Test
    fun ownerDeletesAGroupAfterConfirming() {
        val me = register()
        loginAs(me)
        newGroup("要删的组${me.id}")
        val groups = start<GroupListActivity>(Intent(app, GroupListActivity::class.java))
        waitFor { groups.withText("要删的组${me.id}") }.row().performLongClick()
        // The long-press dialog's option is found by its text inside that dialog's own window.
        ShadowDialog.getLatestDialog().window!!.decorView.find("删除群组")!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The server is polled until the user has no groups left.
        waitFor { myGroups().isEmpty().takeIf { it } }
        waitFor { groups.withText("要删的组${me.id}") == null }
    }

    @Test
    fun ownerSeesMembersAndRenamesTheGroup() {
        val owner = register()
        val member = register()
        loginAs(owner)
        val id = newGroup("旧名${owner.id}")
        invite(id, member)
        loginAs(member)
        accept(id)
        loginAs(owner)

        val groups = start<GroupListActivity>(Intent(app, GroupListActivity::class.java))
        waitFor { groups.withText("旧名${owner.id}") }.row().performClick()
        val request = shadowOf(groups).nextStartedActivityForResult.intent
        val members = start<GroupMembersActivity>(request)
        // A member's name is "用户" plus the last four digits of the phone; for example, 13912345678
        // shows as "用户5678".
        waitFor { members.withText("用户" + member.phone.takeLast(4)) }
        members.withText("重命名")!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.requireViewById<EditText>(R.id.input).setText("新名${owner.id}")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { members.withText("新名${owner.id}(1人)") }
        // The screen is finished by hand so that it has a result to hand back.
        members.finish()
        shadowOf(groups).receiveResult(request, shadowOf(members).resultCode, shadowOf(members).resultIntent)
        waitFor { groups.withText("新名${owner.id}") }
        assertEquals("新名${owner.id}", myGroups().single().name)
    }

    @Test
    fun ownerInvitesAUserByPhone() {
        val owner = register()
        val invitee = register()
        loginAs(owner)
        newGroup("邀请组${owner.id}")
        val members = start<GroupMembersActivity>(Intent(app, GroupMembersActivity::class.java)
            .putExtra(GroupMembersActivity.EXTRA_GROUP, myGroups().single()))
        members.withText("邀请成员")!!.performClick()
        val invite = start<InviteUserActivity>(shadowOf(members).nextStartedActivity)
        search(invite, invitee.phone)
        waitFor { invite.withText("确认邀请") }.performClick()
        waitFor { invite.withText("已邀请") }
        assertEquals("已邀请", ShadowToast.getTextOfLatestToast())
        loginAs(invitee)
        // The invitee now sees exactly one new invitation.
        assertEquals(1, call { api.getNewInvitationCount().dataOrError() })
    }

    @Test
    fun inviteeRejectsAndTheOwnerSeesItInSentInvitations() {
        val owner = register()
        val invitee = register()
        loginAs(owner)
        invite(newGroup("拒绝组${owner.id}"), invitee)
        loginAs(invitee)

        val groups = start<GroupListActivity>(Intent(app, GroupListActivity::class.java))
        groups.requireViewById<View>(R.id.newReqBtn).performClick()
        val received = start<GroupInvitationsActivity>(shadowOf(groups).nextStartedActivity)
        waitFor { received.requireViewById<TextView>(R.id.badgeView).takeIf { it.isShown && it.text == "1" } }
        waitFor { received.withText("拒绝") }.performClick()
        waitFor { received.withText("已拒绝") }
        // Once rejected, the invitee has no new invitations left.
        assertEquals(0, call { api.getNewInvitationCount().dataOrError() })

        loginAs(owner)
        val sent = start<GroupInvitationsActivity>(Intent(app, GroupInvitationsActivity::class.java))
        sent.requireViewById<View>(R.id.reqSentTab).performClick()
        // The owner's sent tab shows the same rejected state.
        waitFor { sent.withText("已拒绝") }
    }

    @Test
    fun inviteeAcceptsSharingAChosenBook() {
        val owner = register()
        val invitee = register()
        loginAs(owner)
        val id = newGroup("接受组${owner.id}")
        invite(id, invitee)
        loginAs(invitee)
        val book = call { api.createBook("分享本${invitee.id}", 0).dataOrError() }
        // A second book that is never checked, so the shared list must hold only the first book.
        call { api.createBook("私有本${invitee.id}", 0).dataOrError() }

        val list = start<GroupInvitationsActivity>(Intent(app, GroupInvitationsActivity::class.java))
        waitFor { list.withText("同意") }.performClick()
        val request = shadowOf(list).nextStartedActivityForResult.intent
        val accept = start<AcceptInvitationActivity>(request)
        waitFor { accept.withText("分享本${invitee.id}") }
        accept.withText("分享本${invitee.id}")!!.row().requireViewById<View>(R.id.checkbox).performClick()
        accept.withText("接受邀请")!!.performClick()
        waitFor { accept.isFinishing.takeIf { it } }
        shadowOf(list).receiveResult(request, shadowOf(accept).resultCode, shadowOf(accept).resultIntent)
        waitFor { list.withText("授权: 分享本${invitee.id}") }
        // The server's member book list for this group holds just the checked book.
        assertEquals(listOf(book), call { api.getMemberBookList(id, invitee.id).dataOrError() }.map { it.book.id })
    }

    @Test
    fun ownerMarksAMembersSharedBookAndTheMemberPullsTheMarks() {
        val owner = register()
        val member = register()
        loginAs(owner)
        val groupId = newGroup("批注组${owner.id}")
        invite(groupId, member)
        loginAs(member)
        val own = BookEntity(null, null, "成员本${member.id}")
        call {
            BookService.createBook(own)
            BookService.createBookPage(BookPageEntity(own.localId!!, 1, 1, Date(), Date()))
        }
        // Pushes the new book at once; the poll below waits up to 30 s for a remote id that the
        // server can also return data for.
        BookService.flushBookUpdate(own.localId!!)
        val remote = waitFor(30) { call { BookService.findBookByLocalId(own.localId!!) }!!.remoteId?.takeIf { call { api.getBook(it).dataOrError().data } != null } }
        // The member joins the group sharing that remote book.
        accept(groupId, listOf(remote))

        loginAs(owner)
        val group = myGroups().single()
        // The server pairs the member's book with a mark book; its id is used to find the owner's
        // and the member's local copies.
        val markId = call { api.getMemberBookList(groupId, member.id).dataOrError() }.single().markBook.id
        val members = start<GroupMembersActivity>(Intent(app, GroupMembersActivity::class.java).putExtra(GroupMembersActivity.EXTRA_GROUP, group))
        waitFor { members.withText("用户" + member.phone.takeLast(4)) }.row().performClick()
        val books = start<MemberBookListActivity>(shadowOf(members).nextStartedActivity)
        waitFor { books.withText("成员本${member.id}") }.row().performClick()
        val pages = start<BookPageListActivity>(waitFor { shadowOf(books).nextStartedActivity })
        waitFor { pages.withText("1") }.row().performClick()
        val marking = Robolectric.buildActivity(BookPagesActivity::class.java, shadowOf(pages).nextStartedActivity).setup()
        // Waits for a page fragment that has been laid out, so the touch stroke lands on a sized
        // view.
        val page = waitFor { marking.get().supportFragmentManager.fragments.filterIsInstance<BookPageFragment>().firstOrNull { it.view?.isLaidOut == true } }.requireView()
        page.requireViewById<View>(R.id.markPenBtn).performClick()
        // After the mark pen is chosen, the stroke should add dots on the MARK layer.
        page.requireViewById<View>(R.id.pageWrapper).stroke(100f, 100f, 180f, 140f)
        val ownerMark = call { BookService.findBookByRemoteId(markId, 1) }!!.localId!!
        waitFor { call { BookService.findBookDots(ownerMark, 1) }.takeIf { dots -> dots.any { it.layer == DotLayer.MARK } } }
        marking.pause().stop()
        // Waits up to 30 s until the server returns data for the mark book.
        waitFor(30) { call { api.getBook(markId).dataOrError().data } }

        loginAs(member)
        val mine = start<GroupMembersActivity>(Intent(app, GroupMembersActivity::class.java).putExtra(GroupMembersActivity.EXTRA_GROUP, group))
        waitFor { mine.withText("我的笔记") }.performClick()
        val myBooks = start<MemberBookListActivity>(shadowOf(mine).nextStartedActivity)
        waitFor { myBooks.withText("成员本${member.id}") }.row().performClick()
        // Opening the shared book from "我的笔记" must start the page list.
        assertEquals(BookPageListActivity::class.java.name, waitFor { shadowOf(myBooks).nextStartedActivity }.component!!.className)
        val memberMark = call { BookService.findBookByRemoteId(markId, 2) }!!.localId!!
        // The member's local copy of the mark book must now hold the owner's mark dots.
        assertTrue(call { BookService.findBookDots(memberMark, 1) }.any { it.layer == DotLayer.MARK })
    }

    @Test
    fun harmlessMistakesShowTheirMessageAndChangeNothing() {
        val owner = register()
        val invitee = register()
        loginAs(owner)
        val create = start<CreateGroupActivity>(Intent(app, CreateGroupActivity::class.java))
        create.withText("创建")!!.performClick()
        // An empty name gives the toast, the screen stays open and no group is created.
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "请输入群组名称" } }
        assertFalse(create.isFinishing)
        assertTrue(myGroups().isEmpty())

        val id = newGroup("错误组${owner.id}")
        val invite = start<InviteUserActivity>(Intent(app, InviteUserActivity::class.java).putExtra("EXTRA_GROUP_ID", id))
        // register only makes numbers starting with 139, so this number is never registered by
        // these tests.
        search(invite, "10000000000")
        val dialog = waitFor { ShadowDialog.getLatestDialog() as AlertDialog? }
        assertNotNull(dialog.window!!.decorView.find("用户不存在"))
        assertNull(invite.withText("确认邀请"))

        invite(id, invitee)
        search(invite, invitee.phone)
        // Searching a user who is already invited shows a disabled "已邀请" button, and the server
        // still has just one invitation.
        assertFalse(waitFor { invite.withText("已邀请") }.isEnabled)
        assertEquals(1, call { api.getInvitationList(false, 1, 10).listOrError() }.size)
    }

    // ---- helpers

    private val phones = AtomicLong(System.currentTimeMillis() % 10_000_000 * 10)

    private class Account(val login: LoginResult, val phone: String) {
        // The server's user id, taken from the login.
        val id get() = login.userId
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun register(): Account {
        // The number is "139" plus eight digits from a counter that starts at the time in millis
        // mod 10,000,000 times 10. For example, millis ending in 1234567 give a start of 12345670,
        // so the first phone is 13912345671.
        val phone = "139" + (phones.incrementAndGet() % 100_000_000).toString().padStart(8, '0')
        return Account(registeredUser(phone), phone)
    }

    /**
     * Only saves the login; later API calls and screens then act as this user.
     */
    private fun loginAs(user: Account) = saveLoginResult(user.login)

    /**
     * The response data is cast to Number, so any numeric type it comes as becomes a Long.
     */
    private fun newGroup(name: String): Long = (call { api.createGroup(name).dataOrError() } as Number).toLong()

    private fun invite(groupId: Long, user: Account) = call { api.createGroupInvitation(user.id, groupId).assertOK() }

    /**
     * The first page of up to 10 groups this user owns.
     */
    private fun myGroups() = call { api.getGroupList(true, 1, 10).listOrError() }.map { it.toGroup() }

    private fun search(invite: InviteUserActivity, phone: String) {
        invite.requireViewById<EditText>(R.id.inputPassword).setText(phone)
        invite.withText("搜索")!!.performClick()
    }

    private fun accept(groupId: Long, bookIds: List<Long> = emptyList()) = call {
        // Finds this group's invitation on the first page of up to 10 received ones.
        val id = api.getInvitationList(true, 1, 10).listOrError().first { it.groupId == groupId }.id
        api.acceptGroupInvitation(AcceptGroupInvitationDto(id, bookIds)).assertOK()
    }

    private fun <T> call(block: suspend () -> T): T = runBlocking { block() }

    private inline fun <reified A : Activity> start(intent: Intent): A {
        // A screen started for the wrong activity fails here with a clear name mismatch.
        assertEquals(A::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    private fun <T : Any> waitFor(seconds: Int = 10, what: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            // Runs the main looper forward 20 ms per poll, so posted work and animations can
            // finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Any non-null result ends the wait, false included.
            what()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /**
     * findViewsWithText also matches parts of a text, ignoring case, so only exact, shown matches
     * are kept.
     */
    private fun View.find(text: String): View? = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
        .firstOrNull { it.isShown && (it as TextView).text.toString() == text }

    private fun View.stroke(x0: Float, y0: Float, x1: Float, y1: Float) {
        val down = SystemClock.uptimeMillis()
        for (i in 0..6) {
            // Seven events along a straight line: DOWN, five MOVEs, then UP. From (100,100) to
            // (180,140), each step adds about 13.3 on x and 6.7 on y.
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == 6) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x0 + (x1 - x0) * i / 6, y0 + (y1 - y0) * i / 6, 0)
                .also { dispatchTouchEvent(it) }.recycle()
        }
    }

    /**
     * Climbs parents up to the RecyclerView's direct child, which owns the row's click listeners.
     */
    private fun View.row(): View = if (parent is RecyclerView) this else (parent as View).row()

    /**
     * The first EditText in the activity's view tree.
     */
    private fun Activity.editText() = window.decorView.allViews.filterIsInstance<EditText>().first()

    private fun Activity.withText(text: String): View? = window.decorView.find(text)
}
