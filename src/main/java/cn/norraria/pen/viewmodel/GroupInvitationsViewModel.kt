/*
 * Pages through group invitations filtered by the inviteMe flag sent to the API, and lets one be
 * rejected. Errors are reported through the message stream, not a toast.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.viewModelScope
import cn.norraria.pen.api.api
import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.model.GroupInvitation
import cn.norraria.pen.model.GroupInvitationStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class GroupInvitationsViewModel : PageViewModel<GroupInvitation>() {

    private var inviteMe: Boolean = false

    val message = MutableSharedFlow<String>()

    fun init(inviteMe: Boolean) {
        // Set before refresh so the reload already queries with the new flag.
        this.inviteMe = inviteMe
        refresh()
    }

    override suspend fun getItems(nextPage: Int, pageSize: Int): List<GroupInvitation> {
        return api.getInvitationList(inviteMe, nextPage, pageSize)
            .listOrError()
            .map { it.toGroupInvitation() }
    }

    fun reject(invitation: GroupInvitation) {
        viewModelScope.launch {
            try {
                api.rejectGroupInvitation(invitation.id)
                    .assertOK()
                // Swaps in a copy marked REJECT only after assertOK passed, so a failed call
                // leaves the list as it was.
                updateItem(invitation.copy(status = GroupInvitationStatus.REJECT))
            } catch (e: Throwable) {
                // With no replay or buffer, a message emitted while nothing is collecting is
                // dropped.
                message.emit(getErrorMessage(e))
            }
        }
    }
}
