/*
 * Maps an invitation payload to the model, converting both user profiles and the numeric status.
 */
package cn.norraria.pen.api

import cn.norraria.pen.model.GroupInvitation
import cn.norraria.pen.model.GroupInvitationStatus

data class GroupInvitationDto(
    val id: Long,
    val groupId: Long,
    val groupName: String,
    val inviter: UserProfileDto,
    val invitee: UserProfileDto,
    val bookNames: List<String>,
    val status: Int
) {
    fun toGroupInvitation() = GroupInvitation(
        id, groupId, groupName, inviter.toUser(), invitee.toUser(), bookNames,
        when(status) {
            0 -> GroupInvitationStatus.IDLE
            1 -> GroupInvitationStatus.ACCEPT
            else -> GroupInvitationStatus.REJECT
        }
    )
}
