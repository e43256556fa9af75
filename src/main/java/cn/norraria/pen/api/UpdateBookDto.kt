/*
 * Carries a book's id, name and data text as one immutable value.
 */
package cn.norraria.pen.api

data class UpdateBookDto(
    val id: Long,
    val name: String,
    val data: String
)
