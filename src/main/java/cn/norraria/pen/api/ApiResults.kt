/*
 * Bare envelope carrying only code and message, checked through assertOK.
 */
package cn.norraria.pen.api

class MsgResult(
    override val code: Int,
    override val msg: String?,
): ApiResult() {

}
