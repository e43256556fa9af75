/*
 * Carries a profile whose fields may all be null, and converts it into UserProfile or User models
 * with defaults.
 */
package cn.norraria.pen.api

import cn.norraria.pen.model.User
import cn.norraria.pen.model.UserProfile

data class UserProfileDto(
    val id: Long? = null,
    val nickname: String? = null,
    val realName: String? = null,
    val institution: String? = null,
    val laboratory: String? = null,
    val introduce: String? = null,
    val phone: String? = null,
    val avatar: String? = null,
) {
    /**
     * A null id becomes 0 and null text fields become empty strings, but avatar stays nullable.
     */
    fun toUserProfile() = UserProfile(
        id = this.id ?: 0,
        nickname = this.nickname ?: "",
        realName = this.realName ?: "",
        avatar = this.avatar,
        phone = this.phone ?: "",
        institution = this.institution ?: "",
        laboratory = this.laboratory ?: "",
        introduce = this.introduce ?: "",
    )

    /**
     * Uses the same defaults but keeps only id, names, avatar and phone, dropping institution,
     * laboratory and introduce.
     */
    fun toUser() = User(
        id = this.id ?: 0,
        nickname = this.nickname ?: "",
        realName = this.realName ?: "",
        avatar = this.avatar,
        phone = this.phone ?: ""
    )
}
