/*
 * Keeps newInvitationCount current by polling. A loop started in init wakes every five seconds and
 * fetches when a network is reported and no fetch began in the last three seconds. refresh fetches
 * at once.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.norraria.pen.api.api
import cn.norraria.pen.receiver.NetChangeReceiver
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {

    val newInvitationCount = MutableLiveData(0)

    init {
        refreshLoop()
    }

    fun refresh() {
        fetchNewInvitationCount()
    }

    private fun refreshLoop() {
        viewModelScope.launch {
            while (isActive) {
                delay(1000 * 5)
                // A networkState of -1 skips this tick.
                if (NetChangeReceiver.networkState.value != -1) {
                    val duration = System.currentTimeMillis() - lastRefreshTime
                    // lastRefreshTime starts at 0, so the first tick always fetches. A refresh two
                    // seconds before a tick makes that tick skip.
                    if (duration > 3000) {
                        fetchNewInvitationCount()
                    }
                }
            }
        }
    }

    private var lastRefreshTime: Long = 0

    private fun fetchNewInvitationCount() {
        viewModelScope.launch {
            try {
                lastRefreshTime = System.currentTimeMillis()
                // Errors are ignored, so the count keeps its last value until a later fetch
                // succeeds.
                newInvitationCount.value = api.getNewInvitationCount().dataOrError()
            } catch (_: Throwable) {
            }
        }
    }

}
