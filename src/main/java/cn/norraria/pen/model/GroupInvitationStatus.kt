package cn.norraria.pen.model

/**
 * Every constant needs a branch in GroupInvitation.statusName, whose when has no else.
 */
enum class GroupInvitationStatus {
    IDLE, // 待处理
    ACCEPT, // 接受
    REJECT, // 拒绝
}
