/*
 * Loads the current user's books a page at a time for picking, then accepts a group invitation
 * with the selected books. Call init with the invitation id before accept, or the request carries
 * -1. On success the selected books are emitted on acceptSuccess; on any failure the error message
 * is emitted on message.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.viewModelScope
import cn.norraria.pen.api.AcceptGroupInvitationDto
import cn.norraria.pen.api.api
import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.model.PickBook
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class AcceptInvitationViewModel : PageViewModel<PickBook>() {
    val message = MutableSharedFlow<String>()
    val acceptSuccess = MutableSharedFlow<List<PickBook>>()

    private var invitationId = -1L

    fun init(invitationId: Long) {
        this.invitationId = invitationId
    }

    override suspend fun getItems(nextPage: Int, pageSize: Int): List<PickBook> {
        return api.getMyBooks(nextPage, pageSize).listOrError().map { it.toPickBook() }
    }

    fun accept() {
        // The selection is read before launching, so toggles made after this call don't change the
        // request. If the list is null, an empty book list is sent.
        val selectedBooks = listLiveData.value?.filter { it.isSelected } ?: emptyList()
        viewModelScope.launch {
            try {
                api.acceptGroupInvitation(
                    AcceptGroupInvitationDto(
                        invitationId,
                        selectedBooks.map { it.bookId },
                    ),
                ).assertOK()
                acceptSuccess.emit(selectedBooks)
            } catch (t: Throwable) {
                message.emit(t.getErrorMessage())
            }
        }
    }
}
