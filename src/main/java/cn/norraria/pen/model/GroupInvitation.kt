/*
 * Holds one group invitation and derives its list text from whether the signed-in user is the
 * invitee. The lazily cached toMe flag drives the title, the button visibility, the status label
 * and the brief, so the login state is read once per instance.
 */
package cn.norraria.pen.model

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import cn.norraria.pen.adapter.HasItemId
import cn.norraria.pen.store.getLoginResult
import cn.norraria.pen.utils.toHiddenPhone

data class GroupInvitation(
        val id: Long,
        val groupId: Long,
        val groupName: String,
        val inviter: User,
        val invitee: User,
        val bookNames: List<String>,
        val status: GroupInvitationStatus
): HasItemId {
    /**
     * False when no login result is stored, and cached after the first read, so a later login
     * change is not reflected.
     */
    val toMe: Boolean by lazy {
        getLoginResult()?.let {
            invitee.id == it.userId
        } ?: false
    }

    /**
     * Only the name gets the dark color span; the masked phone and the surrounding text stay
     * unstyled, and the result is frozen into an immutable copy.
     */
    val title: SpannedString by lazy {
        SpannableStringBuilder()
                .apply {
                    val c = Color.parseColor("#222222")
                    if (toMe) {
                        append(inviter.realName, ForegroundColorSpan(c), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        append("(${inviter.phone.toHiddenPhone()}) 邀请您加入")
                    } else {
                        append("邀请 ")
                        append(invitee.realName, ForegroundColorSpan(c), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        append("(${invitee.phone.toHiddenPhone()}) 加入")
                    }
                }
                .let {
                    SpannedString(it)
                }
    }

    val isBtnShowed: Boolean
    get() = toMe && status == GroupInvitationStatus.IDLE

    val statusName: String
    get() = when (status) {
        GroupInvitationStatus.IDLE -> if (toMe) "待处理" else "申请中"
        GroupInvitationStatus.ACCEPT -> "已同意"
        GroupInvitationStatus.REJECT -> "已拒绝"
    }

    /**
     * Non-empty only for an accepted invitation sent to me; for example, books A and B give 授权:
     * A、B.
     */
    val brief: String
    get() = if (toMe && (status == GroupInvitationStatus.ACCEPT)) {
        if (bookNames.isEmpty()) "未授权笔记本" else "授权: ${bookNames.joinToString("、")}"
    } else {
        ""
    }

    override val itemId: Any get() {
        return id
    }
}
