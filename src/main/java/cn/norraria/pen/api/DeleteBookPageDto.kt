package cn.norraria.pen.api

/**
 * 删除参数
 */
data class DeleteBookPageDto (
    val bookId: Long,
    val pages: List<Int>,
)
