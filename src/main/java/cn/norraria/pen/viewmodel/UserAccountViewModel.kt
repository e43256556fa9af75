/*
 * Shows the stored user profile and refreshes it once when created. The fetched profile is
 * converted and passed to saveUserProfile, and userProfile exposes the value from
 * userProfileLiveData. A failed fetch emits an error message instead of saving.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.norraria.pen.api.api
import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.model.UserProfile
import cn.norraria.pen.store.saveUserProfile
import cn.norraria.pen.store.userProfileLiveData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class UserAccountViewModel : ViewModel() {
    val userProfile: LiveData<UserProfile?> = userProfileLiveData()
    val message = MutableSharedFlow<String>()

    init {
        loadUserProfile()
    }

    private fun loadUserProfile() {
        viewModelScope.launch {
            try {
                saveUserProfile(api.getUserProfile().dataOrError().toUserProfile())
            } catch (throwable: Throwable) {
                message.emit(getErrorMessage(throwable))
            }
        }
    }
}
