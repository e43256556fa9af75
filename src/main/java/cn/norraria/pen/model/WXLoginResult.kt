/*
 * Carries an error code and an optional code string from a login result.
 */
package cn.norraria.pen.model

data class WXLoginResult(
    val errorCode: Int,
    val code: String?
)
