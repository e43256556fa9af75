package cn.norraria.pen.api

/**
 * Only key is required; unset fields default to null and done to false.
 */
data class UpdateRegisterDto(
    val key: String,
    val phone: String? = null,
    val captcha: String? = null,
    val password: String? = null,
    val done: Boolean = false
)
