/*
 * Carries the new phone plus captchas for both old and new numbers.
 */
package cn.norraria.pen.api

data class ResetPhoneDto(
    /** 旧手机号的验证码 */
    val oldCaptcha: String,
    /** 新手机号的验证码 */
    val newCaptcha: String,
    /** 新手机号 */
    val newPhone: String,
)
