/*
 * Reads the active network's info from the connectivity service and classifies it. Any connected
 * type other than Wi-Fi counts as mobile.
 */
package cn.norraria.pen.utils

import android.content.Context
import android.net.ConnectivityManager

object NetUtils {

    /**
     * -1 无网络，0 移动网络，1 WIFI
     */
    @Suppress("DEPRECATION")
    fun getNetWorkState(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        if (info == null || !info.isConnected) return -1
        return if (info.type == ConnectivityManager.TYPE_WIFI) 1 else 0
    }
}
