/*
 * Shows a group's members page by page and also tracks the current user's own member entry and the
 * group's name. rename updates the name only after the server accepts it. setGroupId must be
 * called first, because until then groupId is 0 and every request sends that value.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.norraria.pen.api.api
import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.model.GroupMember
import cn.norraria.pen.utils.showToast
import kotlinx.coroutines.launch

class GroupMembersViewModel : PageViewModel<GroupMember>() {

    private var groupId: Long = 0

    val myInfo = MutableLiveData<GroupMember?>(null)
    val groupName = MutableLiveData<String>("")

    fun setGroupId(id: Long) {
        this.groupId = id
        refresh()
        loadData()
    }

    override suspend fun getItems(nextPage: Int, pageSize: Int): List<GroupMember> {
        return api.getGroupMembers(groupId, nextPage, pageSize)
            .listOrError()
            .map { it.toGroupMember() }
    }

    private fun loadData() {
        viewModelScope.launch {
            // 获取我的信息
            try {
                // Any failure is swallowed, so myInfo keeps its previous value, which is null
                // until the first successful load.
                myInfo.value = api.getMyGroupMemberInfo(groupId)
                    .dataOrError()
                    .toGroupMember()
            } catch (e: Throwable) {
                // ignore
            }
        }
    }

    //改名
    fun rename(name: String) {
        viewModelScope.launch {
            try {
                api.renameGroup(groupId, name)
                    .assertOK()
                // Set only after assertOK passes; groupName starts empty and nothing in this class
                // loads it from the server.
                groupName.value = name
            } catch (e: Throwable) {
                showToast(getErrorMessage(e))
            }
        }
    }
}
