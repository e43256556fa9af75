/*
 * Maps a member payload to the model, converting the embedded user profile into a user.
 */
package cn.norraria.pen.api

import cn.norraria.pen.model.GroupMember

data class GroupMemberDto(
    val groupId: Long,
    val memberId: Long,
    val userProfile: UserProfileDto,
    val bookCount: Int
) {
    fun toGroupMember() = GroupMember(groupId, memberId, userProfile.toUser(), bookCount)
}
