/*
 * Starts the app the way a launcher would on a fresh install and checks that the first screen is
 * LoginActivity with exactly one dialog fragment, the agreement, over it. The activity is resolved
 * from the package manager's launch intent rather than named, so the test follows the manifest.
 * The screen and the dialog window are then drawn into one bitmap and saved as a PNG.
 */
package cn.norraria.pen

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import cn.norraria.pen.ui.LoginActivity
import cn.norraria.pen.ui.freshInstall
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start, as a user opens the app: the manifest's launcher under MyApp, against the replacement
 * server. Also the README's start command, which keeps the picture of the first screen
 * (build/app/target/start.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @Test
    fun launcherOpensLoginWithTheAgreementOnFirstRun() {
        // Reading the property starts the server if needed and points "pen.api" at it before the
        // app makes any request.
        TestServer.server
        freshInstall()
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApp)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val clz = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(clz, launch).setup().get()
        // Runs posted main-thread work, such as the dialog fragment's commit, before the fragments
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity is LoginActivity)
        val agreement = (activity as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<DialogFragment>().single()

        val screen = activity.window.decorView
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(picture)
        screen.draw(canvas)
        val dialog = agreement.requireDialog().window!!.decorView
        // The dialog lives in its own window, so it is drawn centred on top: a 480×800 screen with
        // a 400×300 dialog gives an offset of (40, 250).
        canvas.translate((screen.width - dialog.width) / 2f, (screen.height - dialog.height) / 2f)
        dialog.draw(canvas)
        File("target/start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
