/*
 * Lists groups page by page, filtered by the isMine flag sent to the API. It deletes a group on
 * the server before removing it from the loaded list, and shows errors as a toast.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.viewModelScope
import cn.norraria.pen.api.api
import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.model.Group
import cn.norraria.pen.utils.showToast
import kotlinx.coroutines.launch

class GroupListViewModel : PageViewModel<Group>() {

    private var isMine: Boolean = false

    fun setIsMine(isMine: Boolean) {
        // Assigned before refresh so the reload uses the new filter.
        this.isMine = isMine
        refresh()
    }

    fun delete(group: Group) {
        viewModelScope.launch {
            try {
                api.deleteGroup(group.id)
                    .assertOK()
                // Reached only when assertOK did not throw, so a failed delete keeps the group in
                // the list.
                deleteItem(group)
            } catch (e: Throwable) {
                showToast(getErrorMessage(e))
            }
        }
    }

    override suspend fun getItems(nextPage: Int, pageSize: Int): List<Group> {
        return api.getGroupList(isMine, nextPage, pageSize)
            .listOrError()
            .map { it.toGroup() }
    }
}
