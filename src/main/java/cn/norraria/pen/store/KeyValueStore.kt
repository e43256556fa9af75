/*
 * Gives the app named, typed settings saved as JSON in one private SharedPreferences file. Each
 * key is backed by its own Store, which caches the value and mirrors it into LiveData. A store
 * given a default writes that default to storage when it is created, if nothing readable is stored
 * yet, so its reads are non-null afterwards. A store built from only a class stays null until
 * something is saved. Saving null removes the key.
 */
package cn.norraria.pen.store

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import cn.norraria.pen.MyApp
import cn.norraria.pen.model.AppInfo
import cn.norraria.pen.model.LoginResult
import cn.norraria.pen.model.UserProfile
import cn.norraria.pen.pen.BookConfig
import com.google.gson.reflect.TypeToken

private const val KEY_LOGIN_RESULT = "LOGIN_RESULT"
private const val KEY_USER_PROFILE = "USER_PROFILE"
private const val KEY_USER_BOUND_DEVICE_MAC_LIST = "USER_BOUND_DEVICE_MAC_LIST"
private const val KEY_LAST_BOOK_ID = "LAST_BOOK_ID"
private const val KEY_BOOK_CONFIGS = "LAST_BOOK_CONFIGS"
private const val KEY_CLOUD_SYNC = "CLOUD_SYNC"
private const val KEY_APP_INFO = "APP_INFO"
private const val KEY_INSTALL_FLAG = "INSTALL_FLAG"
private const val TAG = "KeyValueStore"

/**
 * Lazy, so the file opens on first access, and MyApp.INSTANCE must be set by then. Store reads and
 * writes through this same instance.
 */
val sharedPreferences: SharedPreferences by lazy {
    MyApp.INSTANCE.getSharedPreferences(MyApp.INSTANCE.packageName, Context.MODE_PRIVATE)
}

private val loginResultStore = Store<LoginResult>(KEY_LOGIN_RESULT, LoginResult::class.java)
private val userProfileStore = Store<UserProfile>(KEY_USER_PROFILE, UserProfile::class.java)
private val userBoundDeviceMacListStore = Store<List<String>>(
    KEY_USER_BOUND_DEVICE_MAC_LIST,
    listOf(),
    object : TypeToken<List<String>>() {}.type
)
private val lastBookIdStore = Store<Long>(KEY_LAST_BOOK_ID, Long::class.java)
/**
 * The TypeToken keeps List<BookConfig> as a full generic type. With only a class, Gson would
 * return generic maps in place of BookConfig objects.
 */
private val bookConfigsStore = Store<List<BookConfig>>(KEY_BOOK_CONFIGS, listOf(), object : TypeToken<List<BookConfig>>() {}.type)
private val cloudSyncEnabledStore = Store<Boolean>(KEY_CLOUD_SYNC, true)
private val appInfoStore = Store<AppInfo>(KEY_APP_INFO, AppInfo())
private val installFlagStore = Store<Boolean>(KEY_INSTALL_FLAG, false)

fun saveLoginResult(loginResult: LoginResult?) {
    loginResultStore.value = loginResult
}

fun getLoginResult(): LoginResult? {
    return loginResultStore.value
}

/**
 * Renames the JVM getter so it does not clash with the getLoginResult() function, which has the
 * same JVM signature.
 */
@get:JvmName("loginResultValue")
val loginResult: LoginResult? get() = loginResultStore.value

fun saveUserProfile(profile: UserProfile?) {
    userProfileStore.value = profile
}

val userProfile: UserProfile? get() {
    return userProfileStore.value
}

fun userProfileLiveData(): LiveData<UserProfile?> {
    return userProfileStore.liveData
}

val userBoundDeviceMacList: List<String> get() = userBoundDeviceMacListStore.value ?: listOf()

fun saveUserBoundDeviceMacList(list: List<String>) {
    userBoundDeviceMacListStore.value = list
}

fun saveLastBookId(id: Long?) {
    lastBookIdStore.value = id
}

fun getLastBookId(): Long? {
    return lastBookIdStore.value
}

@get:JvmName("lastBookIdValue")
val lastBookId: Long? get() = lastBookIdStore.value

fun saveBookConfigs(configs: List<BookConfig>) {
    bookConfigsStore.value = configs
}

fun getBookConfigs(): List<BookConfig> {
    return bookConfigsStore.value ?: listOf()
}

fun isCloudSyncEnabled(): Boolean {
    // The default true is written when the store is created, so false comes back only if the store
    // holds null.
    return cloudSyncEnabledStore.value ?: false
}

var cloudSyncEnabled: Boolean
    get() = isCloudSyncEnabled()
    set(enabled) {
    cloudSyncEnabledStore.value = enabled
}

val cloudSyncEnabledLiveData: LiveData<Boolean?> get() {
    return cloudSyncEnabledStore.liveData
}

val appInfo: AppInfo get() {
    // The non-null assertion relies on the AppInfo() default written when the store is created and
    // on saveAppInfo accepting only non-null values.
    return appInfoStore.value!!
}

fun saveAppInfo(value: AppInfo) {
    appInfoStore.value = value
}

fun setInstalled() {
    installFlagStore.value = true
}

val isInstalled: Boolean get() {
    return installFlagStore.value ?: false
}
