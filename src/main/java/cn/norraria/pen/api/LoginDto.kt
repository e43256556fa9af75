/*
 * Phone and password sent as the request body of loginByPhone.
 */
package cn.norraria.pen.api

data class LoginDto(
    val phone: String,
    val password: String
)
