package cn.norraria.pen.model

import java.util.Date

/**
 * 书籍
 */
data class BookJson(
    /** 版本号 */
    val version: Long = 0L,
    /** 书籍宽 */
    val width: Float = 0f,
    /** 书籍高 */
    val height: Float = 0f,
    /** 左边距 */
    val left: Float = 0f,
    /** 右边距 */
    val right: Float = 0f,
    /** 顶边距 */
    val top: Float = 0f,
    /** 底边距 */
    val bottom: Float = 0f,
    /** 行数 */
    val lines: Int = 0,
    /** 格线格式 */
    val type: Int = 2,
    /** 书籍背景色 */
    val background: Int = 0,
    /** 下一个点序号 */
    val nextDotSeq: Long = 1L,
    /** 页版本信息 */
    val pages: List<PageVersionJson> = emptyList(),
    /** 更新时间 */
    val updateTime: Date = Date(),
    /** 创建时间 */
    val createTime: Date = Date(),
)
