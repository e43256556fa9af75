/*
 * Fetches the count of new invitations into newRequestCount when refresh is called. Any failure
 * becomes a string emitted on message for the screen to show.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.norraria.pen.api.api
import cn.norraria.pen.error.getErrorMessage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class GroupsViewModel : ViewModel() {

    val newRequestCount = MutableLiveData(0)
    val message = MutableSharedFlow<String>()

    fun refresh() {
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch {
            try {
                // Only a successful response updates the count; on failure the previous value
                // stays.
                newRequestCount.value = api.getNewInvitationCount().dataOrError()
            } catch (t: Throwable) {
                message.emit(t.getErrorMessage())
            }
        }
    }

}
