/*
 * Lets the user open the pen connection screen only once permissions are granted and both
 * Bluetooth and location are on, and mirrors PenService's connection status into LiveData for the
 * UI. setCaller must be called before onClickConnect, since caller is lateinit. The host must
 * forward permission results to onRequestPermissionsResult so the helper's callback can run.
 */
package cn.norraria.pen.ui

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.MediatorLiveData
import cn.norraria.pen.MyApp
import cn.norraria.pen.helper.PermissionHelper
import cn.norraria.pen.pen.PenService
import cn.norraria.pen.utils.showToast

class PenConnectDelegate {

    private lateinit var caller: Any
    fun setCaller(caller: Any) {
        this.caller = caller
    }

    private val permissionHelper = PermissionHelper()
    private var isRequireConnect = false


    /**
     * Starts true and gets no source here.
     */
    val isBtnEnabled: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply { value = true }

    /**
     * True only for CONNECT_SUCCESS and false for any other status; null until connectStatus first
     * emits.
     */
    val isConnected: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(PenService.connectStatus) { connectStatus ->
            value = connectStatus == PenService.ConnectStatus.CONNECT_SUCCESS
        }
    }

    private fun isLocationEnabled(): Boolean {
        // A missing location service counts as location disabled.
        val locationManager = MyApp.INSTANCE.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager)
    }

    private fun isBluetoothEnabled(): Boolean {
        // On devices without Bluetooth, getDefaultAdapter returns null and this yields false.
        return BluetoothAdapter.getDefaultAdapter()?.isEnabled == true
    }

    fun onClickConnect() {
        permissionHelper.requirePermissionsAndDo(caller, *PermissionHelper.penConnectPermission) {granted ->
            val msg = when {
                !granted -> "请授予权限"
                !isBluetoothEnabled() -> "请开启蓝牙"
                !isLocationEnabled() -> "请开启定位"
                else -> null
            }

            if (msg != null) {
                showToast(msg)
            } else {
                // If no current activity is held, nothing happens and no message is shown.
                MyApp.currentActivityRef?.get()?.also {
                    it.startActivity(Intent(it, PenConnectActivity::class.java))
                }
            }
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
