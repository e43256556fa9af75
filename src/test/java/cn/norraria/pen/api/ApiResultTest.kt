/*
 * Checks how SingleResult and PageResult unwrap a server reply. Code 200 returns the data. Code
 * 401 raises an AppException with the expiry message, clears the saved login and starts
 * LoginActivity. Any other code raises an error whose message is the server's own text.
 */
package cn.norraria.pen.api

import cn.norraria.pen.error.AppException
import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.model.LoginResult
import cn.norraria.pen.store.loginResult
import cn.norraria.pen.store.saveLoginResult
import cn.norraria.pen.ui.LoginActivity
import cn.norraria.pen.ui.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApiResultTest {
    @Test
    fun expiredLoginGoesToLoginAndOtherCodesRaiseTheirMessage() {
        assertEquals("书", SingleResult(200, "ok", "书").dataOrError())

        // Saves a login first, so the 401 case can be seen to clear it.
        saveLoginResult(LoginResult(1, "old"))
        Robolectric.buildActivity(SettingsActivity::class.java).setup()
        val expired = runCatching { SingleResult<String>(401, "expired", null).dataOrError() }.exceptionOrNull()
        assertEquals("凭证已过期，请重新登录", (expired as AppException).message)
        assertNull(loginResult)
        // Robolectric records started activities instead of launching them, so the login screen
        // shows up here as the next started intent.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)

        // A failing page reply passes its message, here the 500's text, through to
        // getErrorMessage.
        val failed = runCatching { PageResult<String>(500, "服务器错误", 0, listOf()).listOrError() }.exceptionOrNull()
        assertEquals("服务器错误", failed!!.getErrorMessage())
    }
}
