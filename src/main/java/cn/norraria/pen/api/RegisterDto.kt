/*
 * Registration body pairing a phone number with its captcha code.
 */
package cn.norraria.pen.api

data class RegisterDto(
    val phone: String,
    val captcha: String,
)
