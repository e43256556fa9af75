package cn.norraria.pen.api

import cn.norraria.pen.model.Group

data class GroupDto(
    val id: Long,
    val name: String,
    val ownerId: Long,
    val memberCount: Int,
    val bookCount: Int
) {
    /**
     * Argument order differs from the DTO: ownerId comes before name in Group.
     */
    fun toGroup() = Group(id, ownerId, name, memberCount, bookCount)
}
