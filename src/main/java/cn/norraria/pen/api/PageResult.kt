/*
 * Paged API reply with total and rows; listOrError returns rows only after assertOK.
 */
package cn.norraria.pen.api

data class PageResult<T>(
    override val code: Int, override val msg: String?,
    val total:Int,val rows:List<T>
): ApiResult() {
    fun listOrError(): List<T> {
        assertOK()
        return rows
    }
}
