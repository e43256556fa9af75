package cn.norraria.pen.model

import java.util.Date

/**
 * 图片
 */
data class BookImageJson(
    /** 远程URL */
    val url: String,
    /** 水平位移 */
    val translateX: Float = 0f,
    /** 竖直位移 */
    val translateY: Float = 0f,
    /** 缩放倍率 */
    val scale: Float = 1f,
    /** 旋转角 */
    val rotation: Float = 0f,
    /** 更新时间 */
    val updateTime: Date = Date(),
    /** 创建时间 */
    val createTime: Date = Date(),
    ) {
}
