/*
 * Drives phone login (by password or SMS captcha), phone registration and WeChat/QQ login for the
 * login and register screens. Each public action reads the LiveData form fields, checks them in a
 * fixed order and emits the first failing check on message; otherwise it calls api and reports
 * success through loginSuccess or a new step, and any thrown error through message. registerKey is
 * the shared state: register or a third-party login that needs a phone sets it, and setPassword
 * and bindPhone send it back through updateRegister, so they only make sense after one of those.
 * While a request runs, its *Enabled flag is false, and it is set back to true after both success
 * and failure.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.norraria.pen.api.LoginDto
import cn.norraria.pen.api.RegisterDto
import cn.norraria.pen.api.TPLoginResultDto
import cn.norraria.pen.api.UpdateRegisterDto
import cn.norraria.pen.api.api
import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.qqapi.QQHelper
import cn.norraria.pen.store.saveLoginResult
import cn.norraria.pen.utils.isPhone
import cn.norraria.pen.wxapi.WXHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class LoginRegisterViewModel: ViewModel() {

    companion object {
        private const val TAG = "LoginRegisterViewModel"
        /**
         * Values emitted on step: STEP_SET_PASSWORD follows register, or a bindPhone whose
         * response has no data; STEP_BIND_PHONE follows a third-party login that returned a
         * registerKey.
         */
        const val STEP_SET_PASSWORD = 1
        const val STEP_BIND_PHONE = 2
    }

    /**
     * The form fields start as empty strings, and agreement starts as false, so the value!! reads
     * in the actions only throw if something stores null into them.
     */
    val phone = MutableLiveData("")
    val password = MutableLiveData("")
    val captcha = MutableLiveData("")
    val loginCaptcha = MutableLiveData("")
    val password2 = MutableLiveData("")

    /**
     * With default parameters these flows keep no replay, so an event emitted while nothing
     * collects is lost rather than delivered later.
     */
    val loginSuccess = MutableSharedFlow<Unit>()

    val loginEnabled = MutableLiveData(true)
    val registerEnabled = MutableLiveData(true)
    val setPasswordEnabled = MutableLiveData(true)
    val bindPhoneEnabled = MutableLiveData(true)
    val loginByWXEnabled = MutableLiveData(true)
    val loginByQQEnabled = MutableLiveData(true)
    val captchaSentEvent = MutableSharedFlow<Unit>()
    val bindPhoneCaptchaSentEvent = MutableSharedFlow<Unit>()
    val loginCaptchaSentEvent = MutableSharedFlow<Unit>()

    val agreement = MutableLiveData(false)

    val message = MutableSharedFlow<String>()

    val step = MutableSharedFlow<Int>()

    /**
     * Empty until register or handleTPLoginResult stores the key that updateRegister needs.
     */
    private var registerKey = ""

    /**
     * Set only by setPassword, so only the new-password registration path marks the profile as
     * needing completion.
     */
    var needUpdateProfile = false

    /**
     * captchaEnabled picks between captcha login and password login; only the matching field is
     * required. For example, with a valid phone, captchaEnabled true and an empty loginCaptcha,
     * the message is 请输入验证码 even when password is empty.
     */
    fun login(captchaEnabled: Boolean) {
        viewModelScope.launch {
            val phone = phone.value!!
            val password = password.value!!
            val loginCaptcha = loginCaptcha.value!!
            val agreement = agreement.value!!

            // Checks run top to bottom and only the first failure is shown, so a bad phone hides a
            // missing agreement.
            val errorMsg = when {
                !isPhone(phone) -> "请输入正确手机号"
                !captchaEnabled && password.isEmpty() -> "请输入密码"
                captchaEnabled && loginCaptcha.isEmpty() -> "请输入验证码"
                !agreement -> "请勾选同意"
                else -> null
            }

            if (errorMsg != null) {
                message.emit(errorMsg)
                return@launch
            }

            loginEnabled.value = false

            try {
                val result = if (captchaEnabled) {
                    api.loginByPhoneCaptcha(phone, loginCaptcha)
                } else {
                    api.loginByPhone(LoginDto(phone, password))
                }.dataOrError()
                saveLoginResult(result.toLoginResult())
                loginSuccess.emit(Unit)
            } catch (e: Throwable) {
                message.emit(e.getErrorMessage())
            }
            loginEnabled.value = true
        }
    }

    /**
     * Requests the registration captcha; captchaSentEvent fires only after assertOK passes.
     */
    fun sendCaptcha() {
        viewModelScope.launch {
            val phone = phone.value!!
            val agreement = agreement.value!!

            val errorMsg = when {
                !isPhone(phone) -> "请输入正确手机号"
                !agreement -> "请勾选同意"
                else -> null
            }

            if (errorMsg != null) {
                message.emit(errorMsg)
                return@launch
            }

            try {
                api.sendRegisterCaptcha(phone).assertOK()
                captchaSentEvent.emit(Unit)
            } catch (e: Throwable) {
                message.emit(e.getErrorMessage())
            }
        }
    }

    fun sendLoginCaptcha() {
        viewModelScope.launch {
            val phone = phone.value!!
            val agreement = agreement.value!!

            val errorMsg = when {
                !isPhone(phone) -> "请输入正确手机号"
                !agreement -> "请勾选同意"
                else -> null
            }

            if (errorMsg != null) {
                message.emit(errorMsg)
                return@launch
            }

            try {
                api.sendLoginCaptcha(phone).assertOK()
                loginCaptchaSentEvent.emit(Unit)
            } catch (e: Throwable) {
                message.emit(e.getErrorMessage())
            }
        }
    }

    /**
     * Unlike the other captcha senders, this one does not require agreement.
     */
    fun sendBindPhoneCaptcha() {
        viewModelScope.launch {
            val phone = phone.value!!

            val errorMsg = when {
                !isPhone(phone) -> "请输入正确手机号"
                else -> null
            }

            if (errorMsg != null) {
                message.emit(errorMsg)
                return@launch
            }

            try {
                api.sendBindPhoneCaptcha(phone).assertOK()
                bindPhoneCaptchaSentEvent.emit(Unit)
            } catch (e: Throwable) {
                message.emit(e.getErrorMessage())
            }
        }
    }

    /**
     * On success the server-returned key is kept for setPassword, and both password fields are
     * cleared so the set-password step starts blank.
     */
    fun register() {
        viewModelScope.launch {
            val phone = phone.value!!
            val captcha = captcha.value!!
            val agreement = agreement.value!!

            val errorMsg = when {
                !isPhone(phone) -> "请输入正确手机号"
                captcha.isEmpty() -> "请输入验证码"
                !agreement -> "请勾选同意"
                else -> null
            }

            if (errorMsg != null) {
                message.emit(errorMsg)
                return@launch
            }

            registerEnabled.value = false
            try {
                val result = api.registerByPhone(
                    RegisterDto(phone, captcha)
                )
                registerKey = result.dataOrError()
                password.value = ""
                password2.value = ""
                step.emit(STEP_SET_PASSWORD)
            } catch (e: Throwable) {
                message.emit(e.getErrorMessage())
            }
            registerEnabled.value = true
        }
    }

    fun setPassword() {
        viewModelScope.launch {
            val password = password.value!!
            val password2 = password2.value!!

            val errorMsg = when {
                // matches tests the whole string, so a 7-character or 33-character password fails;
                // since . skips line terminators, a password containing a newline fails as well.
                !".{8,32}".toRegex().matches(password) -> "密码应在8到32位之间"
                password != password2 -> "两次密码不匹配"
                else -> null
            }

            if (errorMsg != null) {
                message.emit(errorMsg)
                return@launch
            }

            setPasswordEnabled.value = false
            try {
                val result = api.updateRegister(
                    UpdateRegisterDto(
                        registerKey = registerKey,
                        password = password,
                        hasPassword = true
                    )
                )
                // The response data is asserted non-null here, so a success without data ends up
                // in the catch branch as an error message.
                saveLoginResult(result.dataOrError()!!.toLoginResult())

                needUpdateProfile = true
                loginSuccess.emit(Unit)
            } catch (e: Throwable) {
                message.emit(e.getErrorMessage())
            }
            setPasswordEnabled.value = true
        }
    }

    /**
     * Sends the stored registerKey with the phone and captcha; the reply either logs the user in
     * directly or, when it carries no data, moves to the set-password step.
     */
    fun bindPhone() {
        viewModelScope.launch {
            val phone = phone.value!!
            val captcha = captcha.value!!

            val errorMsg = when {
                !isPhone(phone) -> "请输入正确手机号"
                captcha.isEmpty() -> "请输入验证码"
                else -> null
            }

            if (errorMsg != null) {
                message.emit(errorMsg)
                return@launch
            }

            bindPhoneEnabled.value = false
            try {
                val result = api.updateRegister(
                    UpdateRegisterDto(
                        registerKey = registerKey,
                        phone = phone,
                        captcha = captcha
                    )
                )
                // assertOK is checked before data is inspected, so a failed response never reaches
                // the null-data branch.
                result.assertOK()
                if (result.data != null) {
                    saveLoginResult(result.data.toLoginResult())
                    loginSuccess.emit(Unit)
                } else {
                    step.emit(STEP_SET_PASSWORD)
                }
            } catch (e: Throwable) {
                message.emit(e.getErrorMessage())
            }
            bindPhoneEnabled.value = true
        }
    }

    fun loginByWX() {
        viewModelScope.launch {
            val agreement = agreement.value!!

            if (!agreement) {
                message.emit("请勾选同意")
                return@launch
            }

            loginByWXEnabled.value = false
            try {
                // Suspends until the result of WXHelper.login() is received, then turns it into
                // the code sent to the server.
                val result = WXHelper.login().receive()

                val code = WXHelper.getLoginCode(result)
                handleTPLoginResult(
                    api.loginByWX(code).dataOrError()
                )
            } catch (e: Throwable) {
                message.emit(e.getErrorMessage())
            }
            loginByWXEnabled.value = true
        }
    }

    /**
     * Shared by the WeChat and QQ paths: a non-null registerKey means the account still needs a
     * phone bound, so the key is stored and STEP_BIND_PHONE is emitted instead of saving a login.
     */
    private suspend fun handleTPLoginResult(result: TPLoginResultDto) {
        result.registerKey?.let {
            registerKey = it
            step.emit(STEP_BIND_PHONE)
            // Returns from the whole function, so the save and loginSuccess below are skipped on
            // the bind-phone branch.
            return
        }

        saveLoginResult(result.toLoginResult())
        loginSuccess.emit(Unit)
    }

    fun loginByQQ() {
        viewModelScope.launch {
            val agreement = agreement.value!!

            if (!agreement) {
                message.emit("请勾选同意")
                return@launch
            }

            loginByQQEnabled.value = false
            try {
                // The code returned by QQHelper.login() is exchanged with the server; any error
                // from either call lands in the catch below.
                val code = QQHelper.login()

                handleTPLoginResult(
                    api.loginByQQ(code).dataOrError()
                )
            } catch (e: Throwable) {
                message.emit(e.getErrorMessage())
            }
            loginByQQEnabled.value = true
        }
    }
}
