package cn.norraria.pen.api

/**
 * Only registerKey is required; unset fields default to null and hasPassword to false.
 */
data class UpdateRegisterDto(
    val registerKey: String,
    val phone: String? = null,
    val captcha: String? = null,
    val password: String? = null,
    val hasPassword: Boolean = false
)
