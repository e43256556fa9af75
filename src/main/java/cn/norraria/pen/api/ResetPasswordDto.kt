/*
 * Holds the phone, password and captcha for a password reset.
 */
package cn.norraria.pen.api

data class ResetPasswordDto(
    val phone: String,
    val password: String,
    val captcha: String,
)
