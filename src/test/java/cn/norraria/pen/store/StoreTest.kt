/*
 * Checks that a value saved through the store's save functions is read back by a newly built Store
 * over the same key. It covers a LoginResult, a list of strings read with a Gson TypeToken, and a
 * UserProfile seen through liveData. Saving null clears the value.
 */
package cn.norraria.pen.store

import cn.norraria.pen.model.LoginResult
import cn.norraria.pen.model.UserProfile
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    @Test
    fun loginAndListSurviveANewStoreOverTheSamePreferences() {
        saveLoginResult(LoginResult(7, "tok-7"))
        saveUserBoundDeviceMacList(listOf("AA:BB", "CC:DD"))

        assertEquals(LoginResult(7, "tok-7"), Store<LoginResult>("LOGIN_RESULT", LoginResult::class.java).value)
        // The TypeToken carries the generic List<String> type, which a class literal cannot
        // express.
        val macs = Store<List<String>>("USER_BOUND_DEVICE_MAC_LIST", listOf(), object : TypeToken<List<String>>() {}.type)
        assertEquals(listOf("AA:BB", "CC:DD"), macs.value)

        saveLoginResult(null)
        assertEquals(null, Store<LoginResult>("LOGIN_RESULT", LoginResult::class.java).value)

        // A stored profile reaches the profile's observers from the start.
        val profile = UserProfile(7, "笔友", "", null, "13800000000", "", "", "")
        saveUserProfile(profile)
        assertEquals(profile, Store<UserProfile>("USER_PROFILE", UserProfile::class.java).liveData.value)
        // Cleared at the end, so no stored profile remains after this test.
        saveUserProfile(null)
    }
}
