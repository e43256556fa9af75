/*
 * Loading state with optional text shown in the list footer.
 */
package cn.norraria.pen.adapter

data class LoadingStatus(val status: Status, val message: String? = null)
