package cn.norraria.pen.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import cn.norraria.pen.TestServer
import cn.norraria.pen.api.LoginDto
import cn.norraria.pen.api.RegisterDto
import cn.norraria.pen.api.UpdateRegisterDto
import cn.norraria.pen.api.api
import cn.norraria.pen.model.LoginResult
import cn.norraria.pen.store.saveLoginResult
import cn.norraria.pen.store.saveUserProfile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlin.random.Random

/**
 * The one password every test account gets, so any test can log in as a user made by
 * registeredUser.
 */
const val PASSWORD = "password1"

/** A phone no other test uses (the server's state lasts the whole run). */
fun newPhone() = "13" + Random.nextInt(100_000_000, 1_000_000_000)

/** Idles the main looper until [done] holds; the server and IO answer on other threads. */
fun idleUntil(done: () -> Boolean) {
    // 1000 rounds with a 10 ms sleep each come to about 10 s, which the failure message states.
    repeat(1000) {
        idleMain()
        if (done()) return
        Thread.sleep(10)
    }
    fail("not reached in 10 s")
}

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** A user registered and logged in through the server's own endpoints (the app's API). */
fun registeredUser(phone: String = newPhone()): LoginResult = runBlocking {
    val server = TestServer.server
    api.sendRegisterCaptcha(phone).assertOK()
    // The captcha is read from the server's own state instead of a text message. The key it
    // returns is what updateRegister needs to set the password.
    val key = api.registerByPhone(RegisterDto(phone, server.captcha(phone, "register"))).dataOrError()
    api.updateRegister(UpdateRegisterDto(key, password = PASSWORD, hasPassword = true)).assertOK()
    api.loginByPhone(LoginDto(phone, PASSWORD)).dataOrError().toLoginResult()
}

/** KeyValueStore's stores outlive Robolectric's per-test reset of app data: back to a fresh install (no login, agreement not given). */
fun freshInstall() {
    saveLoginResult(null)
    saveUserProfile(null)
    // The store is private to the store file, so it is reached by reflection. Setting it to false
    // makes the app act as on a first start.
    val flag = Class.forName("cn.norraria.pen.store.KeyValueStoreKt").getDeclaredField("installFlagStore")
        .apply { isAccessible = true }.get(null)
    flag.javaClass.getMethod("setValue", Any::class.java).invoke(flag, false)
}

fun loggedIn(phone: String = newPhone()) = registeredUser(phone).also { saveLoginResult(it) }

fun <T : Activity> openScreen(clz: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(clz, intent).setup().get().also { idleMain() }

/** The next screen the app started. */
fun nextScreen(): Intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity

/**
 * Depth first, and the view itself comes first, so a plain View yields just itself.
 */
fun View.allViews(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.allViews() } ?: emptySequence())

/**
 * single throws unless exactly one shown view of type T exists.
 */
inline fun <reified T : View> Activity.only(): T = window.decorView.allViews().filterIsInstance<T>().single { it.isShown }

/** The field or button the user sees as [label] (text or hint). */
fun Activity.labelled(label: String): TextView = window.decorView.allViews().filterIsInstance<TextView>()
    .first { it.isShown && it.isClickable && (it.text.toString() == label || it.hint?.toString() == label) }

/**
 * Unlike labelled, this does not require the view to be clickable, so it also finds plain labels.
 */
fun Activity.shows(label: String) = window.decorView.allViews().filterIsInstance<TextView>()
    .any { it.isShown && (it.text.toString() == label || it.hint?.toString() == label) }

fun Activity.tap(label: String) = labelled(label).performClick().also { idleMain() }

fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick().also { idleMain() }

/**
 * Does not idle the looper; whatever reacts to the text runs on the next idle.
 */
fun Activity.type(label: String, text: String) = labelled(label).setText(text)

/** Taps [label] and waits for the toast [message]. */
fun Activity.tapShows(label: String, message: String) {
    tap(label)
    // Compares only the latest toast, so an earlier toast with the same text passes at once.
    idleUntil { ShadowToast.getTextOfLatestToast() == message }
}
