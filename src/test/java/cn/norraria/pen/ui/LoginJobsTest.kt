/*
 * Drives the login screen under Robolectric through each way an account gets in: accepting or
 * refusing the first-run agreement, phone with password, phone with SMS code, WeChat and QQ
 * sign-in with phone binding, registration, and the messages for bad input. Each test opens
 * LoginActivity, fills fields by their labels and taps buttons by their text. It then waits on the
 * main looper until a login result is stored and the activity finishes. Codes sent by SMS are read
 * back from the shared server by phone and purpose. setUp marks the app installed, so only tests
 * that call freshInstall again see the agreement.
 */
package cn.norraria.pen.ui

import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import cn.norraria.pen.Constants
import cn.norraria.pen.R
import cn.norraria.pen.TestServer
import cn.norraria.pen.api.api
import cn.norraria.pen.store.isInstalled
import cn.norraria.pen.store.loginResult
import cn.norraria.pen.store.saveLoginResult
import cn.norraria.pen.store.setInstalled
import cn.norraria.pen.wxapi.WXHelper
import com.tencent.mm.StandInWeChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Account jobs 1-6 from the login screen, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    /**
     * One server object shared by the class; tests read sent codes from it by phone number and by
     * purpose, such as login, bindPhone or register.
     */
    private val server = TestServer.server

    @Before
    fun setUp() {
        freshInstall()
        // Applied after the reset so the agreement dialog is skipped in every test that does not
        // undo it with another freshInstall.
        setInstalled()
    }

    /**
     * Resets install and login state after each test so nothing stored leaks into the next test.
     */
    @After
    fun tearDown() = freshInstall()

    private fun openLogin() = openScreen(LoginActivity::class.java)

    /**
     * Relies on the login screen holding exactly one CheckBox, the agreement box; without it
     * ticked, login is refused, as the mistakes test shows.
     */
    private fun LoginActivity.agree() = only<CheckBox>().performClick()

    /** The login is stored, the login screen closes and [next] opens; the stored user. */
    private fun LoginActivity.loggedInTo(next: Class<*>): Long {
        // Waits for both a stored result and a finishing activity; only then is the started intent
        // read and compared with next.
        idleUntil { loginResult != null && isFinishing }
        assertEquals(next.name, nextScreen().component!!.className)
        // Returns the stored user id so callers can compare it with a registered user or with a
        // later login.
        return loginResult!!.userId
    }

    private fun LoginActivity.bindPhone(phone: String) {
        idleUntil { shows("首次登录请绑定手机号") }
        type("手机号", phone)
        tap("获取验证码")
        // The code is requested in the background, so the test waits until the server holds one
        // for this phone under bindPhone before typing it.
        idleUntil { server.captcha(phone, "bindPhone") != null }
        type("验证码", server.captcha(phone, "bindPhone"))
        tap("绑定")
    }

    private fun LoginActivity.setPassword() {
        idleUntil { shows("请设置登录密码") }
        type("密码", PASSWORD)
        type("确认密码", PASSWORD)
        tap("完成")
    }

    @Test
    fun job1_firstRunAgreementAcceptContinuesRefuseClosesTheTask() {
        // Undoes setUp's install flag so that this opening shows the agreement dialog.
        freshInstall()
        val refused = openLogin()
        refused.agreement().findViewById<android.view.View>(R.id.disagreeBtn)!!.performClick()
        idleMain()
        assertTrue(refused.isFinishing)
        // Refusing finishes the activity and leaves the install flag unset.
        assertFalse(isInstalled)

        val accepted = openLogin()
        accepted.agreement().findViewById<android.view.View>(R.id.agreeBtn)!!.performClick()
        idleMain()
        assertFalse(accepted.isFinishing)
        assertTrue(isInstalled)
        assertTrue(accepted.only<CheckBox>().isChecked)
        // A third opening, now that the app is installed, shows no dialog fragment at all.
        assertTrue(openLogin().supportFragmentManager.fragments.none { it is DialogFragment })
    }

    private fun LoginActivity.agreement() =
        supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireDialog()

    @Test
    fun job2_loginWithPhoneAndPassword() {
        val phone = newPhone()
        val user = registeredUser(phone)
        // Turned before logging in: the login form is there once.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().recreate().get().also { idleMain() }
        // recreate() destroys and rebuilds the activity; exactly one LoginEntryFragment afterwards
        // shows that the rebuild does not add the entry form a second time.
        assertEquals(1, login.supportFragmentManager.fragments.count { it is LoginEntryFragment })
        login.type("手机号", phone)
        login.type("密码", PASSWORD)
        login.agree()
        login.tap("密码登录")
        assertEquals(user.userId, login.loggedInTo(HomeActivity::class.java))
        // The session is checked against the server: the profile fetched with it carries the phone
        // used to log in.
        assertEquals(phone, runBlocking { api.getUserProfile().dataOrError().phone })
    }

    @Test
    fun job3_loginWithPhoneAndSmsCaptcha() {
        val phone = newPhone()
        val user = registeredUser(phone)
        val login = openLogin()
        login.type("手机号", phone)
        login.agree()
        val send = login.labelled("获取验证码")
        send.performClick()
        // The button turning disabled shows the send request went through; its label then counts
        // down from 60 seconds.
        idleUntil { !send.isEnabled }
        assertEquals("60s后重发", send.text.toString())
        login.type("验证码", server.captcha(phone, "login"))
        login.tap("验证码登录")
        assertEquals(user.userId, login.loggedInTo(HomeActivity::class.java))
    }

    @Test
    fun job4_weChatLoginBindsPhoneSetsPasswordThenLogsInStraight() {
        StandInWeChat.install()
        // WeChat's own certificate can't be had here, so the SDK's signature check on sendReq can't pass:
        // the SDK's API built without that check stands in for the app's.
        val app = RuntimeEnvironment.getApplication()
        WXHelper.WX_API = WXAPIFactory.createWXAPI(app, Constants.WECHAT_APP_ID, false)
            .apply { registerApp(Constants.WECHAT_APP_ID) }
        // A fresh phone number as suffix gives this run an open id of its own, so the first
        // sign-in goes through phone binding and password setup.
        val openId = "wx" + newPhone()

        val first = openLogin()
        first.agree()
        first.tap("微信登录")
        StandInWeChat.answerSignIn(openId)
        first.bindPhone(newPhone())
        first.setPassword()
        // A new WeChat account ends on SetProfileActivity rather than HomeActivity.
        val user = first.loggedInTo(SetProfileActivity::class.java)

        // Clearing the stored login makes the second attempt start logged out; the same open id
        // now leads straight to HomeActivity with no binding or password step.
        saveLoginResult(null)
        val again = openLogin()
        again.agree()
        again.tap("微信登录")
        StandInWeChat.answerSignIn(openId)
        assertEquals(user, again.loggedInTo(HomeActivity::class.java))
    }

    @Test
    fun job5_qqLoginBindsAnExistingPhoneThenLogsInStraight() {
        Tencent.openId = "qq" + newPhone()
        val phone = newPhone()
        val user = registeredUser(phone)

        val first = openLogin()
        first.agree()
        first.tap("QQ登录")
        // Binding a phone that is already registered yields that existing user, and no password
        // step follows before HomeActivity.
        first.bindPhone(phone)
        assertEquals(user.userId, first.loggedInTo(HomeActivity::class.java))

        saveLoginResult(null)
        val again = openLogin()
        again.agree()
        again.tap("QQ登录")
        assertEquals(user.userId, again.loggedInTo(HomeActivity::class.java))
    }

    @Test
    fun job6_registerByPhoneThenSetPasswordAndProfile() {
        val phone = newPhone()
        val login = openLogin()
        login.agree()
        login.tap("注册账号")
        login.type("手机号", phone)
        login.tap("获取验证码")
        idleUntil { server.captcha(phone, "register") != null }
        login.type("验证码", server.captcha(phone, "register"))
        login.tap("注册")
        login.setPassword()
        idleUntil { loginResult != null && login.isFinishing }
        val next = nextScreen()
        // Registration starts SetProfileActivity with EXTRA_HOME set to true; that same intent is
        // then used to open the profile screen.
        assertTrue(next.getBooleanExtra(SetProfileActivity.EXTRA_HOME, false))

        val profile = openScreen(SetProfileActivity::class.java, next)
        // Waits until the nickname field is filled from the loaded profile, so the typed values
        // are not overwritten when loading completes.
        idleUntil { profile.labelled("昵称").text.isNotEmpty() }
        profile.type("昵称", "Ada")
        profile.type("真实姓名", "Ada Lovelace")
        profile.tap("保存")
        idleUntil { profile.isFinishing }
        assertEquals(HomeActivity::class.java.name, nextScreen().component!!.className)
        val saved = runBlocking { api.getUserProfile().dataOrError() }
        assertEquals(listOf(phone, "Ada", "Ada Lovelace"), listOf(saved.phone, saved.nickname, saved.realName))
    }

    @Test
    fun loginAndRegisterMistakesShowTheirMessageAndChangeNothing() {
        val phone = newPhone()
        registeredUser(phone)
        val login = openLogin()
        login.tapShows("密码登录", "请输入正确手机号")
        login.type("手机号", phone)
        login.tapShows("密码登录", "请输入密码")
        login.tapShows("验证码登录", "请输入验证码")
        login.type("密码", "wrong-password")
        login.tapShows("密码登录", "请勾选同意")
        login.agree()
        login.tapShows("密码登录", "手机号或密码错误")
        login.type("验证码", "000000")
        login.tapShows("验证码登录", "验证码错误")
        // A ten-digit number, which the send-code button rejects with the phone message.
        login.type("手机号", "1380013800")
        login.tapShows("获取验证码", "请输入正确手机号")

        login.tap("注册账号")
        login.type("手机号", phone)
        // A phone that is already registered cannot request a registration code.
        login.tapShows("获取验证码", "该手机号已注册")
        login.tapShows("注册", "请输入验证码")
        val fresh = newPhone()
        login.type("手机号", fresh)
        login.tap("获取验证码")
        idleUntil { server.captcha(fresh, "register") != null }
        login.type("验证码", server.captcha(fresh, "register"))
        login.tap("注册")
        idleUntil { login.shows("请设置登录密码") }
        login.type("密码", "short")
        // Five characters, outside the 8 to 32 range that the message names.
        login.tapShows("完成", "密码应在8到32位之间")
        login.type("密码", PASSWORD)
        // The confirmation differs from the password by one trailing character.
        login.type("确认密码", "$PASSWORD!")
        login.tapShows("完成", "两次密码不匹配")

        // None of the failed attempts stores a login or closes the screen.
        assertNull(loginResult)
        assertFalse(login.isFinishing)
    }
}
