/*
 * Three states: LOADING, DONE and ERROR, compared by identity.
 */
package cn.norraria.pen.adapter

enum class Status {
	LOADING, DONE, ERROR
}
