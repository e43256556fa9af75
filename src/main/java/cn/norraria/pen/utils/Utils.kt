/*
 * Helper extensions for the Android app cover starting activities, throttled toasts,
 * lifecycle-bound Flow collection, ViewModel lookup, one-shot dialog and shared-element callbacks,
 * status bar appearance, phone and password checks, and first-match text replacement. The toast
 * helpers share two file-level variables that hold the last message and when it was shown. Several
 * top-level functions take the receiver as their first parameter and forward to the extension
 * form, so Java callers can use them.
 */
package cn.norraria.pen.utils

import android.app.Activity
import android.app.Dialog
import android.app.SharedElementCallback
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.norraria.pen.MyApp
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**  最小重复弹出Toast时间 */
private const val MIN_TIME_BETWEEN_SAME_MESSAGE = 1000L
/**  上一次弹出Toast消息 */
private var lastMessage: CharSequence? = null
/**  上一次弹出Toast时间 */
private var lastShowTime: Long = 0

/** 字符串转Uri，不含":"时视为文件路径 */
fun String.toUri() =
    if (this.indexOf(":") == -1) Uri.fromFile(File(this)) else Uri.parse(this)

/** 携带数据跳转Activity */
fun Context.goto(clz: Class<*>, block: (Intent.() -> Unit) = {}) =
    this.startActivity(Intent(this, clz).apply(block))

/** 携带数据跳转Activity */
fun <T : Activity> Context.goto_(
    clz: Class<T>,
    block: Intent.() -> Unit
) = goto(clz, block)

/** 防刷弹出Toast */
fun showToast(message: CharSequence, length: Int = Toast.LENGTH_SHORT) {
    val currentTime = System.currentTimeMillis()
    // The same message within 1000 ms of the last shown one is dropped. For example, if a toast is
    // shown at t=5000, the same text at t=5800 is skipped and at t=6000 it shows again.
    if (message == lastMessage && currentTime < lastShowTime + MIN_TIME_BETWEEN_SAME_MESSAGE) return
    Toast.makeText(MyApp.INSTANCE, message, length).show()
    // Only a toast that is actually shown updates this state, so skipped repeats do not push the
    // window forward.
    lastMessage = message
    lastShowTime = currentTime
}

fun CharSequence.showToast() = showToast(this)

/** 收集Flow */
fun <T> LifecycleOwner.collect(flow: Flow<T>, collector: suspend (T) -> Unit) = lifecycleScope.launch {
    // Collection runs only while the owner is at least STARTED. It is cancelled on stop and begins
    // a fresh collect on the next start.
    repeatOnLifecycle(Lifecycle.State.STARTED){
        flow.collect(collector)
    }
}

/**
 * The extension above compiles to the same JVM signature (LifecycleOwner, Flow, Function2), so
 * this overload needs a distinct JVM name.
 */
@JvmName("collectOf")
fun <T> collect(owner: LifecycleOwner, flow: Flow<T>, collector: suspend (T) -> Unit) = owner.collect(flow, collector)

fun <T> Flow<T>.collect(owner: LifecycleOwner, collector: suspend (T) -> Unit) = owner.collect(this, collector)

/** 复制文本到剪贴板 */
fun Context.copy(label: CharSequence, text: CharSequence) {
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .setPrimaryClip(ClipData.newPlainText(label, text))
}

/** 创建ViewModel */
inline fun <reified T : ViewModel> ViewModelStoreOwner.createViewModel(
    name: String,
    noinline block: () -> T
) = ViewModelProvider(
    this, @Suppress("UNCHECKED_CAST") object : ViewModelProvider.Factory {
        // The requested class is ignored and block() is used, and cast throws if block returns
        // another type. Because the provider reuses an instance stored under name, block runs only
        // when none exists yet.
        override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(block())!!
    }
)[name, T::class.java]

/** 在下一次dismiss时执行 */
fun Dialog.doOnNextDismiss(callback: () -> Unit) {
    // Replaces any existing dismiss listener. Clearing it after the first call makes the callback
    // fire once.
    setOnDismissListener {
        callback()
        setOnDismissListener(null)
    }
}

/** 获取父级ViewModel */
inline fun <reified T : ViewModel> Fragment.parentViewModels(): Lazy<T> = createViewModelLazy(
    viewModelClass = T::class,
    storeProducer = { parentFragment?.viewModelStore ?: activity!!.viewModelStore },
    factoryProducer = { parentFragment?.defaultViewModelProviderFactory ?: activity!!.defaultViewModelProviderFactory }
)

/** 设置状态栏亮暗模式，且能安全设置状态 */
fun Activity.setIsLightStatusBarSafely(isLight: Boolean) {
    val decorView = window.decorView
    val controller = WindowInsetsControllerCompat(window, decorView)
    // Setting the opposite value first means the controller always goes through a change before
    // ending on isLight.
    controller.isAppearanceLightStatusBars = !isLight
    controller.isAppearanceLightStatusBars = isLight
}

/**
 * Renamed because it has the same JVM signature as the extension (Activity, Boolean).
 */
@JvmName("setIsLightStatusBarSafelyOf")
fun setIsLightStatusBarSafely(activity: Activity, isLight: Boolean) = activity.setIsLightStatusBarSafely(isLight)

/** 退出时自动清空所有View的TransitionName */
fun Activity.autoClearSharedElementNameWhenExit() {
    // Replaces any existing exit shared-element callback.
    setExitSharedElementCallback(object : SharedElementCallback() {
        override fun onSharedElementEnd(
            sharedElementNames: MutableList<String>,
            sharedElements: MutableList<View>,
            sharedElementSnapshots: MutableList<View>
        ) {
            // Clears the names once the exit transition ends, then unregisters itself so this runs
            // once.
            sharedElements.forEach { it.transitionName = null }
            setExitSharedElementCallback(null)
        }
    })
}

/** 通话 */
fun Context.makePhoneCall(phoneNumber : String) {
    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in. The number is
    // inserted without encoding.
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse("tel:$phoneNumber")
    startActivity(intent)
}

/** 验证手机号的合法性 */
@Suppress("RegExpRedundantEscape")
fun String.isPhone() = matches(Regex("\\d{11}"))

/**
 * Same JVM signature as String.isPhone(), hence the distinct name.
 */
@JvmName("isPhoneOf")
fun isPhone(phone: String) = phone.isPhone()

/** 密码长度验证 */
fun String.isValidPassword() = length in 8..32

/** 创建返回结果Launcher */
fun Fragment.createLauncher(callback: (Intent?) -> Unit) =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data.let(callback)
    }

/**
 * Renamed because it clashes with the extension's (Fragment, Function1) signature.
 */
@JvmName("createLauncherOf")
fun createLauncher(fragment: Fragment, callback: (Intent?) -> Unit) = fragment.createLauncher(callback)

/** 获取绑定手机号的隐私化字符串 */
fun String.toHiddenPhone() = if (length != 11) "" else
    "${take(3)}****${takeLast(4)}"

/** 替换字符串 */
fun CharSequence.replace(pattern: String, text: CharSequence): CharSequence {
    // Only the first match is replaced, so "a-b-c".replace("-", "+") gives "a+b-c". If there is no
    // match, the receiver itself is returned unchanged.
    val index = indexOf(pattern)
    return if (index == -1) this
    else SpannableStringBuilder(this).replace(index, index + pattern.length, text)
}
