/*
 * Pairs an integer result code with an optional message from a payment result.
 */
package cn.norraria.pen.model

data class WXPayResult(val code: Int, val message: String?)
