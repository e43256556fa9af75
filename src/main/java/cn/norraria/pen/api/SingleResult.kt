/*
 * Single-value reply; dataOrError also throws when a successful reply carries null data.
 */
package cn.norraria.pen.api

data class SingleResult<T>(
    override val code: Int,
    override val msg: String?,
    val data: T?
) : ApiResult() {

    /**
     * 获取API的调用结果，如果未成功将会抛出异常。
     */
    fun dataOrError(): T {
        assertOK()
        return data!!
    }
}
