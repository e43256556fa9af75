/*
 * Runs account screens end to end under Robolectric against the test server. It covers profile
 * editing, the avatar, the account tab's invitation badge, password and phone changes with
 * captchas, logout, the cloud sync switch, the agreement and privacy pages, and the About links.
 * It also covers the validation messages of the password, phone and profile forms. setUp and
 * tearDown call freshInstall around every test, and setUp also marks the app installed. Tests open
 * screens with openScreen, follow started activities with nextScreen and wait with idleUntil. They
 * check outcomes against the server's profile or stored values, not only the UI.
 */
package cn.norraria.pen.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import cn.norraria.pen.Constants
import cn.norraria.pen.R
import cn.norraria.pen.TestServer
import cn.norraria.pen.api.LoginDto
import cn.norraria.pen.api.api
import cn.norraria.pen.model.SyncStatus
import cn.norraria.pen.service.BookSyncService
import cn.norraria.pen.store.appInfo
import cn.norraria.pen.store.cloudSyncEnabled
import cn.norraria.pen.store.loginResult
import cn.norraria.pen.store.saveLoginResult
import cn.norraria.pen.store.saveUserProfile
import cn.norraria.pen.store.setInstalled
import cn.norraria.pen.store.userProfile
import cn.norraria.pen.utils.toHiddenPhone
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.URL
import java.time.Duration

/** Account jobs 7-15 of a logged-in user, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * Read at construction. The tests use it for captcha lookups and its base URL.
     */
    private val server = TestServer.server
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        freshInstall()
        setInstalled()
    }

    @After
    fun tearDown() = freshInstall()

    /**
     * The server's view of the current user, used to confirm that edits reached it.
     */
    private fun serverProfile() = runBlocking { api.getUserProfile().dataOrError() }

    /**
     * single() requires exactly one ClickableSpan in the text. idleMain then lets the started
     * activity be recorded.
     */
    private fun TextView.clickLink() {
        (text as Spanned).getSpans(0, text.length, ClickableSpan::class.java).single().onClick(this)
        idleMain()
    }

    @Test
    fun job7_editProfileFromTheProfileScreen() {
        loggedIn()
        val profile = openScreen(UserProfileActivity::class.java)
        profile.click(R.id.institutionBtn)
        val edit = openScreen(SetProfileActivity::class.java, nextScreen())
        // Waits until the form has been filled from the profile before typing into it.
        idleUntil { edit.labelled("昵称").text.isNotEmpty() }
        edit.type("真实姓名", "Grace Hopper")
        edit.type("单位", "Yale")
        edit.tap("保存")
        idleUntil { edit.isFinishing }
        // Saving only finishes the edit screen and starts no other activity.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(listOf("Grace Hopper", "Yale"), serverProfile().let { listOf(it.realName, it.institution) })
        // The profile screen refreshes to show both new values.
        idleUntil { profile.shows("Yale") && profile.shows("Grace Hopper") }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun job8_profileShowsTheUserAndTakesANewAvatar() {
        val phone = newPhone()
        loggedIn(phone)
        val profile = openScreen(UserProfileActivity::class.java)
        idleUntil { profile.shows(phone.toHiddenPhone()) }
        // PictureSelector takes a tap within 800 ms of its last (or of the clock's start, near 0 here) as a double tap.
        shadowOf(app.mainLooper).idleFor(Duration.ofHours(1))
        profile.click(R.id.avatarBtn)

        // PictureSelector's own gallery reads the device's media store, which Robolectric doesn't have: from the
        // picked image on, its part is played with the crop and compress engines the app handed it.
        val selector = SelectorProviders.getInstance().selectorConfig
        val picked = File(app.cacheDir, "picked.png")
        picked.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val cropped = File(app.cacheDir, "cropped.jpg")
        // The crop engine writes the 300x200 picked image to cropped.jpg.
        selector.cropFileEngine.onStartCrop(profile.supportFragmentManager.fragments.single(), Uri.fromFile(picked), Uri.fromFile(cropped), arrayListOf(), 69)
        idleUntil { cropped.length() > 0 }
        var compressed: String? = null
        // The compress engine reports the compressed file's path through this callback.
        selector.compressFileEngine.onStartCompress(app, arrayListOf(Uri.fromFile(cropped))) { _, path -> compressed = path }
        idleUntil { compressed != null }
        // Hands the result listener a LocalMedia marked as cropped and compressed, standing in for
        // the selector's own result.
        selector.onResultCallListener.onResult(arrayListOf(LocalMedia.create().apply {
            path = picked.path
            cutPath = cropped.path
            isCut = true
            compressPath = compressed
            isCompressed = true
        }))

        // The stored profile gets an avatar once the upload finishes.
        idleUntil { userProfile?.avatar != null }
        val avatar = serverProfile().avatar!!
        assertEquals(avatar, userProfile!!.avatar)
        val image = URL(avatar).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The 300x200 pick comes back square, so the crop was applied before upload.
        assertEquals(image.width, image.height)
    }

    @Test
    fun job9_accountTabShowsTheUserAndTheNewInvitationBadge() {
        // A second user who owns the group and sends the invitation.
        val owner = registeredUser()
        val phone = newPhone()
        val me = loggedIn(phone)
        val home = openScreen(HomeActivity::class.java)
        home.click(R.id.account)
        idleUntil { home.shows(phone.toHiddenPhone()) }
        val badge = home.findViewById<TextView>(R.id.badgeView)!!
        // No invitations yet, so the badge is hidden.
        assertFalse(badge.isShown)

        // Logs in as the owner so the API calls below act as that user.
        saveLoginResult(owner)
        runBlocking {
            // createGroup's data is a number, read here as the new group's id.
            val group = (api.createGroup("job9").dataOrError() as Number).toLong()
            api.createGroupInvitation(me.userId, group).assertOK()
        }
        saveLoginResult(me)
        idleUntil {
            // Advances the main looper's clock 1 s per check, so delayed main-thread tasks come
            // due.
            shadowOf(home.mainLooper).idleFor(Duration.ofSeconds(1))
            badge.isShown
        }
        assertEquals("1条新申请", badge.text.toString())
    }

    @Test
    fun job10_changePasswordWithCaptcha() {
        val phone = newPhone()
        loggedIn(phone)
        // Saves the server's profile locally before the reset screen opens, which then fills and
        // locks the phone field from it.
        saveUserProfile(serverProfile().toUserProfile())
        openScreen(SettingsActivity::class.java).click(R.id.changePasswordBtn)
        val reset = openScreen(ResetPasswordActivity::class.java, nextScreen())
        assertEquals(phone, reset.labelled("手机号").text.toString())
        assertFalse(reset.labelled("手机号").isEnabled)
        reset.tap("获取验证码")
        // The test server keeps each captcha it sends, keyed by phone and purpose.
        idleUntil { server.captcha(phone, "resetPassword") != null }
        reset.type("验证码", server.captcha(phone, "resetPassword"))
        reset.type("新密码", "$PASSWORD-new")
        reset.type("确认新密码", "$PASSWORD-new")
        reset.tap("提交")
        idleUntil { reset.isFinishing }
        // The new password now logs in.
        assertNotNull(runBlocking { api.loginByPhone(LoginDto(phone, "$PASSWORD-new")).dataOrError() })
    }

    @Test
    fun job11_changePhoneWithOldThenNewCaptcha() {
        val old = newPhone()
        val new = newPhone()
        loggedIn(old)
        val profile = openScreen(UserProfileActivity::class.java)
        // Waits until the stored profile shows the old phone before starting the change.
        idleUntil { userProfile?.phone == old }
        profile.click(R.id.phoneBtn)
        val reset = openScreen(ResetPhoneActivity::class.java, nextScreen())
        // The old phone's captcha comes first. The new phone then gets its own captcha under a
        // different purpose.
        reset.tap("获取验证码")
        idleUntil { server.captcha(old, "resetPhoneOld") != null }
        reset.type("验证码", server.captcha(old, "resetPhoneOld"))
        reset.tap("下一步")
        reset.type("新手机号", new)
        reset.tap("获取验证码")
        idleUntil { server.captcha(new, "resetPhoneNew") != null }
        reset.type("验证码", server.captcha(new, "resetPhoneNew"))
        reset.tap("提交")
        idleUntil { reset.isFinishing }
        // The server now holds the new phone, and the profile screen shows it masked.
        assertEquals(new, serverProfile().phone)
        idleUntil { profile.shows(new.toHiddenPhone()) }
    }

    @Test
    fun job12_logoutGoesBackToLoginWithTheTokenCleared() {
        loggedIn()
        // MyApp skips a login redirect within 500 ms of the last, which an earlier test in this JVM may have made.
        shadowOf(app.mainLooper).idleFor(Duration.ofHours(1))
        val settings = openScreen(SettingsActivity::class.java)
        settings.click(R.id.logoutBtn)
        // The token is already cleared when the click returns.
        assertNull(loginResult)
        assertTrue(settings.isFinishing)
        val login = nextScreen()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // CLEAR_TASK removes the old screens from the task.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The login screen stays open instead of redirecting.
        assertFalse(openScreen(LoginActivity::class.java, login).isFinishing)
    }

    @Test
    fun job13_cloudSyncSwitchIsStoredAndReadBySyncService() {
        loggedIn()
        cloudSyncEnabled = true
        // A book id that no real book has.
        val page = Long.MAX_VALUE
        val settings = openScreen(SettingsActivity::class.java)
        val switch = settings.findViewById<CompoundButton>(R.id.cloudSyncBtn)!!
        assertTrue(switch.isChecked)
        // With sync on this page status is null. With sync off it is IDLE.
        assertNull(BookSyncService.getPageSyncStatus(page, 1, true))

        switch.performClick()
        assertFalse(cloudSyncEnabled)
        assertEquals(SyncStatus.IDLE, BookSyncService.getPageSyncStatus(page, 1, true))
        // A newly opened settings screen reads the stored switch state.
        assertFalse(openScreen(SettingsActivity::class.java).findViewById<CompoundButton>(R.id.cloudSyncBtn)!!.isChecked)

        switch.performClick()
        assertTrue(cloudSyncEnabled)
        assertNull(BookSyncService.getPageSyncStatus(page, 1, true))
    }

    @Test
    fun job14_agreementAndPrivacyOpenFromTheServerAddressInTheWebView() {
        loggedIn()
        val settings = openScreen(SettingsActivity::class.java)
        for ((button, url) in listOf(R.id.agreementBtn to Constants.AGREEMENT_URL, R.id.privacyBtn to Constants.PRIVACY_URL)) {
            // Both pages must be served by the test server.
            assertTrue(url.startsWith(server.baseUrl()))
            settings.click(button)
            val web = shadowOf(openScreen(WebViewActivity::class.java, nextScreen()).findViewById<WebView>(R.id.webView))
            idleUntil {
                // Advances the clock 100 ms per check until the WebView has loaded a URL.
                shadowOf(app.mainLooper).idleFor(Duration.ofMillis(100))
                web.lastLoadedUrl != null
            }
            assertEquals(url, web.lastLoadedUrl)
            // The server really serves an HTML page at that address.
            assertTrue(URL(url).readText().contains("<title>"))
        }
    }

    @Test
    fun job15_aboutShowsTheServerAppInfoAsPhoneAndEmailLinks() {
        loggedIn()
        openScreen(SettingsActivity::class.java).click(R.id.aboutBtn)
        val about = openScreen(AboutActivity::class.java, nextScreen())
        val support = about.findViewById<TextView>(R.id.clientSupport)!!
        // Waits until the app info has arrived from the server.
        idleUntil { support.text.contains("400-000-0000") }
        support.clickLink()
        // The support link starts an intent with a tel URI.
        assertEquals(Uri.parse("tel:400-000-0000"), nextScreen().data)
        about.findViewById<TextView>(R.id.email)!!.clickLink()
        assertEquals(Uri.parse("mailto:support@example.com"), nextScreen().data)
        // The same app info is kept in the store.
        assertEquals("400-000-0000", appInfo.telPhone)
    }

    @Test
    fun changePasswordMistakesShowTheirMessageAndChangeNothing() {
        val phone = newPhone()
        registeredUser(phone)
        // The user is registered but nobody is logged in and no profile is stored, so the screen
        // has no phone to load.
        val reset = openScreen(ResetPasswordActivity::class.java)
        reset.tapShows("获取验证码", "无法加载手机号")
        reset.tapShows("提交", "请输入正确的手机号")
        reset.type("手机号", phone)
        reset.tapShows("提交", "请输入验证码")
        // The form's checks run in order: phone, captcha present, password format, passwords
        // match, and then the server's captcha check.
        reset.type("验证码", "000000")
        reset.type("新密码", "short")
        reset.tapShows("提交", "密码格式错误")
        reset.type("新密码", "$PASSWORD-new")
        reset.tapShows("提交", "两次密码输入不一致")
        reset.type("确认新密码", "$PASSWORD-new")
        // The server rejects 000000 as the captcha.
        reset.tapShows("提交", "验证码错误")
        assertFalse(reset.isFinishing)
        // Nothing changed: the old password still logs in.
        assertNotNull(runBlocking { api.loginByPhone(LoginDto(phone, PASSWORD)).dataOrError() })
    }

    @Test
    fun changePhoneAndProfileMistakesShowTheirMessageAndChangeNothing() {
        val phone = newPhone()
        loggedIn(phone)
        saveUserProfile(serverProfile().toUserProfile())
        val reset = openScreen(ResetPhoneActivity::class.java)
        reset.type("验证码", "000000")
        reset.tap("下一步")
        reset.tapShows("获取验证码", "请输入正确的手机号")
        reset.type("新手机号", phone)
        // Entering the current phone as the new one is refused.
        reset.tapShows("获取验证码", "请输入新的手机号")
        reset.tapShows("提交", "请输入新手机验证码")
        reset.type("新手机号", newPhone())
        reset.type("验证码", "111111")
        // The server rejects 111111 as the new phone's captcha.
        reset.tapShows("提交", "验证码错误")
        assertFalse(reset.isFinishing)

        val edit = openScreen(SetProfileActivity::class.java)
        idleUntil { edit.labelled("昵称").text.isNotEmpty() }
        // An empty real name is reported before the nickname.
        edit.tapShows("保存", "请输入真实姓名")
        edit.type("昵称", " ")
        // A nickname of one space counts as empty.
        edit.tapShows("保存", "请输入昵称")
        assertFalse(edit.isFinishing)
        // The phone is unchanged, both on the server and in the stored profile.
        assertEquals(phone, serverProfile().phone)
        assertEquals(phone, userProfile!!.phone)
    }
}
