package cn.norraria.pen.model

/**
 * 邀请用户信息
 */
data class UserInvitation(
        val profile: UserProfile,
        val isInvited: Boolean
) {

    /**
     * 学校
     */
    val institution: String
        get() = "学校/机构：" + profile.institution.ifEmpty { "--" }

    /**
     * 实验室
     */
    val laboratory: String
        get() = "实验室：" + profile.laboratory.ifEmpty { "--" }

    /**
     * 简介
     */
    val introduce: String
        get() = "简介：" + profile.introduce.ifEmpty { "--" }

}
