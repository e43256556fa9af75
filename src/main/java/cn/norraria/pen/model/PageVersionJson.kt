/*
 * Pairs a page number with its version and an optional dots length.
 */
package cn.norraria.pen.model

data class PageVersionJson(
    val page: Int,
    val version: Long,
    val dotsLength: Long?
)
