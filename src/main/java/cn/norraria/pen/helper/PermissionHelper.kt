package cn.norraria.pen.helper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Asks for runtime permissions from an Activity or Fragment; the caller forwards its
 * onRequestPermissionsResult here, and results for request codes this helper did not issue are
 * ignored.
 */
class PermissionHelper {

    companion object {
        /**
         * From Android 12 scanning and connecting need the Bluetooth permissions; older versions
         * need fine location to scan.
         */
        val penConnectPermission: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        // Shared by all helpers, so two helpers of one screen never issue the same code.
        private var nextRequestCode = 100
    }

    private val callbacks = mutableMapOf<Int, (Boolean) -> Unit>()

    fun requirePermissionsAndDo(caller: Any, vararg permissions: String, callback: (Boolean) -> Unit) {
        // A caller that is neither a Fragment nor a Context throws ClassCastException here.
        val context = if (caller is Fragment) caller.requireContext() else caller as Context
        // Above API 29 the platform neither grants nor needs WRITE_EXTERNAL_STORAGE: MediaStore takes
        // an app's own images and the document picker writes where the user chooses.
        val permissions = permissions.filter {
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q || it != Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        // Also true when filtering left nothing to ask; the callback then runs at once and no
        // request is issued.
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            callback(true)
            return
        }
        // Codes only increase, so a pending callback is never overwritten by a later request.
        val requestCode = nextRequestCode++
        callbacks[requestCode] = callback
        if (caller is Fragment) {
            @Suppress("DEPRECATION")
            caller.requestPermissions(permissions.toTypedArray(), requestCode)
        } else {
            // A caller that is not a Fragment must be an Activity here, not just any Context.
            ActivityCompat.requestPermissions(caller as Activity, permissions.toTypedArray(), requestCode)
        }
    }

    @JvmName("requirePermissionArrayAndDo")
    fun requirePermissionsAndDo(caller: Any, permissions: Array<String>, callback: (Boolean) -> Unit) =
        requirePermissionsAndDo(caller, *permissions, callback = callback)

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        // Removed first, so each callback runs at most once; codes with no callback end here.
        val callback = callbacks.remove(requestCode) ?: return
        // An empty result, as when the request is interrupted, counts as denied.
        callback(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }
}
