/*
 * Runs a password reset screen. Four LiveData fields feed two actions: sending a captcha to the
 * phone and submitting the new password. Each action checks its input first, and on bad input
 * shows a toast and stops. Otherwise it calls the API in viewModelScope and emits a one-shot
 * success event. Submit keeps the button disabled while its request runs.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.norraria.pen.api.ResetPasswordDto
import cn.norraria.pen.api.api
import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.utils.isPhone
import cn.norraria.pen.utils.isValidPassword
import cn.norraria.pen.utils.showToast
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ResetPasswordViewModel : ViewModel() {
    val phone = MutableLiveData("")
    val captcha = MutableLiveData("")
    val password1 = MutableLiveData("")
    val password2 = MutableLiveData("")

    /**
     * These flows have no replay or buffer, so emit waits for active collectors and the event is
     * lost if none are collecting.
     */
    val sendCaptchaSuccess = MutableSharedFlow<Unit>()
    val submitSuccess = MutableSharedFlow<Unit>()

    val submitEnabled = MutableLiveData(true)

    fun sendCaptcha() {
        val phone = phone.value.orEmpty()
        if (!phone.isPhone()) {
            showToast("无法加载手机号")
            return
        }
        viewModelScope.launch {
            try {
                api.sendResetPasswordCaptcha(phone).assertOK()
                sendCaptchaSuccess.emit(Unit)
            } catch (e: Throwable) {
                showToast(e.getErrorMessage())
            }
        }
    }

    fun submit() {
        val phone = phone.value.orEmpty()
        val captcha = captcha.value.orEmpty()
        val password1 = password1.value.orEmpty()
        val password2 = password2.value.orEmpty()

        val error: String? = when {
            !phone.isPhone() -> "请输入正确的手机号"
            captcha.isEmpty() -> "请输入验证码"
            !password1.isValidPassword() -> "密码格式错误"
            // Checks run in order and only the first failure is shown; for example, an empty
            // captcha with mismatched passwords reports only the captcha.
            password1 != password2 -> "两次密码输入不一致"
            else -> null
        }

        if (error != null) {
            showToast(error)
            return
        }

        viewModelScope.launch {
            try {
                submitEnabled.value = false
                api.resetPassword(ResetPasswordDto(phone, password1, captcha)).assertOK()
                submitSuccess.emit(Unit)
            } catch (e: Throwable) {
                showToast(e.getErrorMessage())
            }

            // This runs after success or any caught failure, so submit is always enabled again.
            submitEnabled.value = true
        }
    }
}
