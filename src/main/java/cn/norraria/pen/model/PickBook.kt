package cn.norraria.pen.model

/**
 * 选择笔记时使用的数据
 */
data class PickBook(val bookId: Long, val bookName: String, var isSelected: Boolean)
