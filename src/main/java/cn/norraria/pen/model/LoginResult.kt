/*
 * Pairs a user id with a token; toMe compares this id against invitees.
 */
package cn.norraria.pen.model

data class LoginResult(
        val userId: Long,
        val token: String
)
