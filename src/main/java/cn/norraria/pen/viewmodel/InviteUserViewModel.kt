/*
 * Looks up a user by phone number and invites them to the group given to init, which must be
 * called first or groupId stays 0. search checks the number, rejects the logged-in user, then asks
 * the server whether the user can be invited. invite sends the invitation. Each action disables
 * its button while the request runs, and errors are emitted on message.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.norraria.pen.api.api
import cn.norraria.pen.error.AppException
import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.model.UserInvitation
import cn.norraria.pen.store.loginResult
import cn.norraria.pen.utils.isPhone
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class InviteUserViewModel : ViewModel() {

    private var groupId: Long = 0

    val phone = MutableLiveData("")
    val user = MutableLiveData<UserInvitation>()
    val message = MutableSharedFlow<String>()
    val searchEnabled = MutableLiveData(true)
    val inviteEnabled = MutableLiveData(false)

    val inviteSuccess = MutableSharedFlow<Unit>()

    fun init(groupId: Long) {
        this.groupId = groupId
    }

    fun search() {
        viewModelScope.launch {
            val phone = phone.value!!
            if (!isPhone(phone)) {
                message.emit("请输入正确手机号")
                return@launch
            }

            searchEnabled.value = false
            try {
                val profile = api.searchUserByPhone(phone).dataOrError().toUserProfile()
                val currentUser = loginResult
                if (currentUser != null && profile.id == currentUser.userId) {
                    throw AppException("不能邀请自己")
                }

                // 调用接验证是否是正确的可以邀请的用户
                val canInvite = api.canInvite(profile.id, groupId).dataOrError()
                // The flag passed with the profile is the inverse of canInvite, while
                // inviteEnabled takes canInvite itself.
                user.value = UserInvitation(profile, !canInvite)
                inviteEnabled.value = canInvite
            } catch (error: Throwable) {
                message.emit(error.getErrorMessage())
            }
            // The catch takes every Throwable, so searching is re-enabled after both success and
            // failure.
            searchEnabled.value = true
        }
    }

    fun invite() {
        // Does nothing until a search has set user.
        val user = user.value ?: return
        viewModelScope.launch {
            inviteEnabled.value = false
            try {
                api.createGroupInvitation(user.profile.id, groupId).assertOK()
                this@InviteUserViewModel.user.value = user.copy(isInvited = true)
                inviteSuccess.emit(Unit)
            } catch (error: Throwable) {
                message.emit(error.getErrorMessage())
                // The button is re-enabled only on failure. After a success it stays off and the
                // user is marked invited.
                inviteEnabled.value = true
            }
        }
    }

}
