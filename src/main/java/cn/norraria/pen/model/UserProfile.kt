/*
 * Holds a user's profile fields and derives display strings from them: a phone string via
 * toHiddenPhone, a labelled introduction and a combined name.
 */
package cn.norraria.pen.model

import cn.norraria.pen.utils.toHiddenPhone

data class UserProfile(
    val id: Long,
    val nickname: String,
    val realName: String,
    val avatar: String?,
    val phone: String,
    val institution: String,
    val laboratory: String,
    val introduce: String
) {
    fun getHiddenPhone(): String {
        return phone.toHiddenPhone()
    }

    fun getIntroduceWithPrefix(): String {
        // An empty introduce falls back to a placeholder word after the label.
        return "简介：" + if (introduce.isEmpty()) "空" else introduce
    }
    
    fun getMixedName(): String {
        return "$nickname($realName)"
    }
}
