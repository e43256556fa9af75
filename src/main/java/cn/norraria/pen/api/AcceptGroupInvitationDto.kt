/*
 * Request payload pairing an invitation id with a list of book ids.
 */
package cn.norraria.pen.api

data class AcceptGroupInvitationDto(
    val id: Long,
    val bookIds: List<Long>,
)
