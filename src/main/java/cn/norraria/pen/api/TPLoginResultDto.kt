/*
 * Nullable login reply; toLoginResult throws if userId or token is null.
 */
package cn.norraria.pen.api

import cn.norraria.pen.model.LoginResult

data class TPLoginResultDto(
    val userId: Long?,
    val token: String?,
    val registerKey: String?
) {
    fun toLoginResult() = LoginResult(userId = userId!!, token = token!!)
}
