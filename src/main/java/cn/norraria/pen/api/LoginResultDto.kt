/*
 * Login response carrying the user id and token, mapped to LoginResult.
 */
package cn.norraria.pen.api

import cn.norraria.pen.model.LoginResult

data class LoginResultDto(
    val userId: Long,
    val token: String
) {
    fun toLoginResult() = LoginResult(userId, token)
}
