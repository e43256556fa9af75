/*
 * Drives a two-step phone change in which a code is sent to the current phone, then one to a new
 * phone, and both codes plus the new number are submitted together. The LiveData fields hold user
 * input. The SharedFlows tell the UI when a send or submit succeeds, and errors appear as toasts.
 * oldPhone is seeded from the stored profile.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.norraria.pen.api.ResetPhoneDto
import cn.norraria.pen.api.api
import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.store.saveUserProfile
import cn.norraria.pen.store.userProfile
import cn.norraria.pen.utils.isPhone
import cn.norraria.pen.utils.showToast

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ResetPhoneViewModel : ViewModel() {
    // 原手机号
    val oldPhone = MutableLiveData("")
    // 新手机号
    val newPhone = MutableLiveData("")
    // 原手机验证码
    val oldCaptcha = MutableLiveData("")
    // 新手机验证码
    val newCaptcha = MutableLiveData("")
    // 原手机发送验证码成功
    val sendOldCaptchaSuccess = MutableSharedFlow<Unit>()
    // 新手机发送验证码成功
    val sendNewCaptchaSuccess = MutableSharedFlow<Unit>()
    // 提交成功
    val submitSuccess = MutableSharedFlow<Unit>()
    // 下一步按钮可用
    val nextBtnEnabled = MediatorLiveData<Boolean>().apply {
        // True only while the old-phone code has non-whitespace text, so "  " gives false.
        addSource(oldCaptcha) {
            value = it.isNotBlank()
        }
    }
    // 提交按钮可用
    val submitEnabled = MutableLiveData(true)

    init {
        // 默认使用旧手机
        userProfile?.also {
            // With no stored profile, oldPhone stays empty.
            oldPhone.value = it.phone
        }
    }

    /**
     * 原手机发送验证码
     */
    fun sendOldCaptcha() {
        viewModelScope.launch {
            try {
                // A throw from the request or from assertOK skips the emit and shows a toast
                // instead.
                api.sendResetPhoneOld().assertOK()
                // With no replay, an emit while the UI isn't collecting is lost.
                sendOldCaptchaSuccess.emit(Unit)
            } catch (ex: Throwable) {
                showToast(getErrorMessage(ex))
            }
        }
    }

    /**
     * 新手机发送验证码
     */
    fun sendNewCaptcha() {
        val phone = newPhone.value ?: ""
        if (!isPhone(phone)) return showToast("请输入正确的手机号")
        // Reusing the current number is rejected before any request is made.
        if (phone == oldPhone.value) return showToast("请输入新的手机号")
        viewModelScope.launch {
            try {
                api.sendResetPhoneNew(phone).assertOK()
                sendNewCaptchaSuccess.emit(Unit)
            } catch (ex: Throwable) {
                showToast(getErrorMessage(ex))
            }
        }
    }

    /**
     * 提交修改
     */
    fun submit() {
        val _old = oldCaptcha.value ?: ""
        val _new = newCaptcha.value ?: ""
        val _phone = newPhone.value ?: ""

        // The first failing check wins, so an empty old code and a bad phone report only the old
        // code.
        val message = when {
            _old.isEmpty() -> "获取原手机验证码"
            !isPhone(_phone) -> "请输入新手机号码"
            _new.isEmpty() -> "请输入新手机验证码"
            else -> null
        }
        if (message != null) return showToast(message)

        viewModelScope.launch {
            // Disabled while the request is in flight to block repeat taps.
            submitEnabled.value = false
            try {
                api.resetPhone(ResetPhoneDto(_old, _new, _phone)).assertOK()
                // The stored profile takes the new number only after the server accepts it.
                userProfile?.also { saveUserProfile(it.copy(phone = _phone)) }
                submitSuccess.emit(Unit)
            } catch (ex: Throwable) {
                showToast(getErrorMessage(ex))
            }
            submitEnabled.value = true
        }
    }
}
