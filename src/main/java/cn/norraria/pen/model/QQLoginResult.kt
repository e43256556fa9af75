/*
 * Holds a login result's code and error message; either may be null.
 */
package cn.norraria.pen.model

data class QQLoginResult(val code: String?, val errMsg: String?) {

}
