/*
 * Backs a profile-editing form. On creation it fills five text fields from the server. submit()
 * checks them, sends the update, and then saves a merged profile locally. Validation and network
 * errors go out through message, a finished update through submitSuccess, and submitEnabled is
 * false while the request runs.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.norraria.pen.api.UserProfileDto
import cn.norraria.pen.api.api
import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.model.UserProfile
import cn.norraria.pen.store.loginResult
import cn.norraria.pen.store.saveUserProfile
import cn.norraria.pen.store.userProfile
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class SetProfileViewModel : ViewModel() {
    val nickname = MutableLiveData("")
    val realName = MutableLiveData("")
    val institution = MutableLiveData("")
    val laboratory = MutableLiveData("")
    val introduce = MutableLiveData("")
    val introduceTextCount: MediatorLiveData<String>

    val message = MutableSharedFlow<String>()

    val submitEnabled = MutableLiveData(true)
    val submitSuccess = MutableSharedFlow<Unit>()

    init {
        // Caps the introduction at 200 characters and publishes "count/200"
        introduceTextCount = MediatorLiveData<String>().apply {
            // Writing the shortened text back to introduce fires this source again with exactly
            // 200 characters. Pasting 250 characters therefore leaves 200 in the field and shows
            // "200/200".
            addSource(introduce) { introduceVal ->
                var textCount = introduceVal.length
                if (textCount > 200) {
                    textCount = 200
                    introduce.value = introduceVal.take(200)
                }
                value = "$textCount/200"
            }
        }
        loadUserProfile()
    }

    fun submit() {
        viewModelScope.launch {
            // The !! assumes no field is ever set to null: they start as "" and loadUserProfile
            // writes "" in place of null values.
            val nicknameVal = nickname.value!!.trim()
            val realNameVal = realName.value!!.trim()
            val institutionVal = institution.value!!.trim()
            val laboratoryVal = laboratory.value!!.trim()
            // The introduction is sent as typed, without trimming.
            val introduceVal = introduce.value!!

            // Only the first failed check is reported, with the nickname checked before the real
            // name.
            var errorMessage: String? = null
            if (nicknameVal.isEmpty()) {
                errorMessage = "请输入昵称"
            } else if (realNameVal.isEmpty()) {
                errorMessage = "请输入真实姓名"
            }
            if (errorMessage != null) {
                message.emit(errorMessage)
                return@launch
            }

            submitEnabled.value = false
            try {
                api.updateUserProfile(
                    UserProfileDto(
                        null,
                        nicknameVal,
                        realNameVal,
                        institutionVal,
                        laboratoryVal,
                        introduceVal
                    )
                ).assertOK()
                // If loginResult is null, the !! throws inside the try, so the catch reports it as
                // a message.
                val loginResultVal = loginResult!!
                var updatedUserProfile = UserProfile(
                    id = loginResultVal.userId,
                    nickname = nicknameVal,
                    realName = realNameVal,
                    avatar = null,
                    phone = "",
                    institution = institutionVal,
                    laboratory = laboratoryVal,
                    introduce = introduceVal
                )
                // A cached profile supplies the id, avatar and phone, which this form does not
                // edit. Without one, the id comes from the login result, the avatar is null and
                // the phone is empty.
                val userProfileVal = userProfile
                if (userProfileVal != null) {
                    updatedUserProfile = updatedUserProfile.copy(
                        id = userProfileVal.id,
                        avatar = userProfileVal.avatar,
                        phone = userProfileVal.phone
                    )
                }
                saveUserProfile(updatedUserProfile)
                submitSuccess.emit(Unit)
            } catch (throwable: Throwable) {
                message.emit(getErrorMessage(throwable))
            }
            submitEnabled.value = true
        }
    }

    /**
     * A failed fetch leaves the fields empty and emits a message. The introduction written here
     * also passes through the 200-character cap.
     */
    private fun loadUserProfile() {
        viewModelScope.launch {
            try {
                val userProfileDto = api.getUserProfile().dataOrError()
                nickname.value = userProfileDto.nickname ?: ""
                realName.value = userProfileDto.realName ?: ""
                institution.value = userProfileDto.institution ?: ""
                laboratory.value = userProfileDto.laboratory ?: ""
                introduce.value = userProfileDto.introduce ?: ""
            } catch (throwable: Throwable) {
                message.emit(getErrorMessage(throwable))
            }
        }
    }
}
