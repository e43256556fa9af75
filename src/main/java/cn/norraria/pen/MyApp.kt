/*
 * Application singleton that keeps a weak reference to the activity most recently started or
 * resumed, so `gotoLogin` and `showPickBookDialog` can act on the foreground screen without
 * holding it in memory. `onCreate` publishes `INSTANCE` first, so the companion functions need
 * `onCreate` to have run. SDK setup is held back in `initAfterAgreePolicy` until `isInstalled` is
 * true. A stored login also triggers a background profile refresh.
 */
package cn.norraria.pen

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import cn.norraria.pen.adapter.setViewVisibility
import cn.norraria.pen.api.api
import cn.norraria.pen.databinding.DialogSyncOptionsBinding
import cn.norraria.pen.pen.PenService
import cn.norraria.pen.receiver.NetChangeReceiver
import cn.norraria.pen.service.BookSyncService
import cn.norraria.pen.store.isInstalled
import cn.norraria.pen.store.loginResult
import cn.norraria.pen.store.saveUserProfile
import cn.norraria.pen.ui.BookListActivity
import cn.norraria.pen.ui.BookPageListActivity
import cn.norraria.pen.ui.LoginActivity
import cn.norraria.pen.ui.PenConnectActivity
import cn.norraria.pen.wxapi.WXHelper
import com.tencent.bugly.crashreport.CrashReport
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyApp : Application(), Application.ActivityLifecycleCallbacks {

    companion object {
        private var lastLoginTime : Long = 0
        lateinit var INSTANCE: MyApp
            private set

        var currentActivityRef: WeakReference<Activity>? = null
            private set

        /**
         * Calls within 500 ms of the previous one are ignored, e.g. calls at 1000 and 1300 ms: 300
         * < 500, so the second is dropped. The timestamp is updated even when login is already
         * showing. `NEW_TASK` is needed because the start comes from the application context, and
         * `CLEAR_TASK` leaves login as the only activity.
         */
        fun gotoLogin() {
            // 500ms内的重复调用忽略
            if (System.currentTimeMillis() - lastLoginTime < 500) return
            lastLoginTime = System.currentTimeMillis()
            if (currentActivityRef?.get() is LoginActivity) return
            INSTANCE.startActivity(Intent(INSTANCE, LoginActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            })
        }
    }

    private var isInit = false

    /**
     * Returns false without showing anything when no activity is tracked, and true once the dialog
     * is shown. The choice is made through the dialog's buttons afterwards.
     */
    fun showPickBookDialog(sync: Boolean, hasLastBook: Boolean) : Boolean {
        currentActivityRef?.get()?.let { activity ->
            val dialog = Dialog(activity, R.style.BaseDialog)

            DialogSyncOptionsBinding.inflate(activity.layoutInflater).apply {
                val curBookId = PenService.getActiveBookId()
                val lastBookId = cn.norraria.pen.store.lastBookId

                // Only one of the two shortcuts can be visible: the last book only when none is
                // active, the current book only when one is active.
                lastBook.setViewVisibility(hasLastBook && curBookId == null)
                curBook.setViewVisibility(curBookId != null)

                lastBook.setOnClickListener {
                    if (sync) PenService.sync(lastBookId!!)
                    PenService.setActiveBookId(lastBookId!!)
                    BookPageListActivity.start(activity, lastBookId,)
                    dialog.dismiss()
                }

                curBook.setOnClickListener {
                    if (sync) PenService.sync(curBookId!!)
                    dialog.dismiss()
                }

                pickBook.setOnClickListener {
                    activity.startActivity(Intent(activity, BookListActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    })
                    dialog.dismiss()
                }

                // Whichever button closes the dialog, a `PenConnectActivity` host is finished
                // along with it.
                dialog.setOnDismissListener {
                    if (activity is PenConnectActivity) {
                        activity.finish()
                    }
                }

                dialog.setContentView(root)
                // Not cancelable, so the only way to close the dialog is through its buttons.
                dialog.setCancelable(false)
                dialog.show()
            }


            return true
        }

        return false
    }

    fun initAfterAgreePolicy() {
        // The flag makes repeat calls no-ops, so the SDKs are set up at most once per process.
        if (isInit) return
        isInit = true
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false)
        // Any failure from `PenService.init` is swallowed so that `WXHelper.init` still runs.
        try {
            PenService.init()
        } catch (_: Throwable) {
        }
        WXHelper.init(this)
    }


    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
        BookSyncService.init()
        registerActivityLifecycleCallbacks(this)
        if (isInstalled) initAfterAgreePolicy()

        // The profile refresh only runs when a stored login exists, and any network or parse error
        // is silently ignored.
        if (loginResult != null) {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val info = api.getUserProfile().dataOrError().toUserProfile()
                    saveUserProfile(info)
                } catch (e: Throwable) {
                }
            }
        }
        registerReceiver(NetChangeReceiver(), IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        })
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Both started and resumed update the reference. A new `WeakReference` is only allocated
        // when the activity differs from the one already tracked.
        if (activity != currentActivityRef?.get()) {
            currentActivityRef = WeakReference(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity != currentActivityRef?.get()) {
            currentActivityRef = WeakReference(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The reference is cleared only if the destroyed activity is the tracked one, so
        // destroying a background activity keeps the foreground reference.
        if (activity == currentActivityRef?.get()) {
            currentActivityRef = null
        }
    }

}
