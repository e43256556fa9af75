/*
 * Loads the user's profile from the API into the local store when created, exposes that store as
 * LiveData, and lets the UI upload a new avatar. The stored profile feeds realName through a
 * forever observer that is added in init and removed in onCleared. Failures in either network path
 * are turned into text and emitted on message.
 */
package cn.norraria.pen.viewmodel

import android.content.ContentResolver
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.norraria.pen.api.api
import cn.norraria.pen.api.UserProfileDto
import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.model.UserProfile
import cn.norraria.pen.service.UploadService
import cn.norraria.pen.store.saveUserProfile
import cn.norraria.pen.store.userProfileLiveData

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class UserProfileViewModel : ViewModel() {

    val userProfile: LiveData<UserProfile?> = userProfileLiveData()
    /**
     * Has no replay, so if nothing is collecting when a message is emitted, emit does not wait and
     * the text is lost.
     */
    val message = MutableSharedFlow<String>()

    val realName = MutableLiveData("")
    val uploadingAvatar = MutableLiveData(false)
    /**
     * Not observable; it is set before uploadingAvatar goes back to false, so read it when that
     * flag drops.
     */
    var uploadAvatarSuccess = false
    val editRealNameEnabled = MutableLiveData(true)
    val editRealNameSuccess = MutableSharedFlow<Unit>()

    // Keeps the editable real name in sync with the stored profile
    private val profileObserver = Observer<UserProfile?> { profile ->
        if (profile != null) {
            realName.value = profile.realName
        }
    }

    init {
        loadUserProfile()

        // observeForever has no lifecycle owner, so this observer stays registered until onCleared
        // removes it.
        userProfile.observeForever(profileObserver)
    }

    override fun onCleared() {
        super.onCleared()

        userProfile.removeObserver(profileObserver)
    }

    private fun loadUserProfile() {
        viewModelScope.launch {
            try {
                saveUserProfile(api.getUserProfile().dataOrError().toUserProfile())
            } catch (e: Throwable) {
                message.emit(e.getErrorMessage())
            }
        }
    }

    /**
     * Falls back to a blank profile so the new avatar can still be copied in when nothing is
     * stored yet.
     */
    private fun getOldProfile() = userProfile.value ?: UserProfile(
        0,
        "",
        "",
        null,
        "",
        "",
        "",
        ""
    )

    fun uploadAvatar(resolver: ContentResolver, uri: Uri) {
        viewModelScope.launch {
            uploadingAvatar.value = true
            uploadAvatarSuccess = false
            try {
                val ret = UploadService.upload(resolver, uri)
                // Only the last field is set, so the request carries just the new avatar URL.
                api.updateUserProfile(
                    UserProfileDto(
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        ret.url,
                    )
                ).assertOK()

                // Updates the local copy only after assertOK has passed.
                saveUserProfile(getOldProfile().copy(avatar = ret.url))

                uploadAvatarSuccess = true
            } catch (e: Throwable) {
                message.emit(e.getErrorMessage())
            }

            // Runs after both a success and a caught error.
            uploadingAvatar.value = false
        }
    }
}
