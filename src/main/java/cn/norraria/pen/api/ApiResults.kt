package cn.norraria.pen.api

/**
 * Result with no payload; callers only check code via assertOK.
 */
class MsgResult(
    override val code: Int,
    override val msg: String?,
): ApiResult() {

}

/**
 * data may be null even when code is 200, so check it after assertOK.
 */
class SingleResult<T>(
    override val code: Int,
    override val msg: String?,
    val data: T?,
): ApiResult() {

}

/**
 * data 为空表示查询不到记录
 */
class PageResult<T>(
    override val code: Int,
    override val msg: String?,
    val data: List<T>?,
    val total: Int?,
): ApiResult() {

}
