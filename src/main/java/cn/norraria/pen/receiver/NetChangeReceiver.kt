/*
 * Listens for connectivity-change broadcasts and publishes the state from NetUtils into a shared
 * LiveData that any part of the app can observe.
 */
package cn.norraria.pen.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.norraria.pen.utils.NetUtils

/**
 * 目前用于监听网络状态变化。
 */
class NetChangeReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "NetChangeReceiver"
        /**
         * Holds 1 until the first connectivity broadcast arrives.
         */
        val networkState = MutableLiveData(1)

    }

    override fun onReceive(context: Context, intent: Intent) {

        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            //网络发生变化
            val state = NetUtils.getNetWorkState(context)
            // Uses value rather than postValue, which relies on onReceive running on the main
            // thread.
            networkState.value = state
            Log.d(TAG, "onReceive: network state $state")
        }
    }
}
