/*
 * Fetches the count of new invitations from the api on each refresh call and publishes it in
 * newRequestCount, which starts at 0; a failed request leaves the previous count and emits the
 * error text on message.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.norraria.pen.api.api
import cn.norraria.pen.error.getErrorMessage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class GroupInvitationsOverviewViewModel : ViewModel(){

    val newRequestCount = MutableLiveData(0)
    val message = MutableSharedFlow<String>()


    fun refresh() {
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch {
            try {
                newRequestCount.value = api.getNewInvitationCount()
                    .dataOrError()
            } catch (err: Throwable) {
                message.emit(err.getErrorMessage())
            }
        }
    }
}
