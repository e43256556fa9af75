/*
 * Profile fields for a user, where only avatar may be null.
 */
package cn.norraria.pen.model

data class LoginUserInfo(
        val userId: Long,
        val nickname: String,
        val realName: String,
        val avatar: String?,
        val institution: String,
        val laboratory: String,
        val introduce: String
)
