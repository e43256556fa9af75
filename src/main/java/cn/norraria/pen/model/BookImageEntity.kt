package cn.norraria.pen.model

import cn.norraria.pen.Constants
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Date

/**
 * 图片
 */
@Entity(tableName = "b_image")
data class BookImageEntity(
    /** ID */
    @PrimaryKey(autoGenerate = true)
    var id: Long?,
    /** 书籍ID */
    @ColumnInfo(name = "book_id")
    val bookId: Long,
    /** 第几页 */
    @ColumnInfo(name = "page")
    val page: Int,
    /** 本地文件路径 */
    @ColumnInfo(name = "local_file")
    val localFile: String?,
    /** 远程文件 */
    @ColumnInfo(name = "remote_url")
    var remoteUrl: String?,
    /** 水平位移 */
    @ColumnInfo(name = "translate_x")
    var translateX: Float,
    /** 竖直位移 */
    @ColumnInfo(name = "translate_y")
    var translateY: Float,
    /** 旋转角 */
    @ColumnInfo(name = "rotation")
    var rotation: Float,
    /** 缩放倍率 */
    @ColumnInfo(name = "scale")
    var scale: Float,
    /** 创建时间 */
    @ColumnInfo(name = "create_time")
    val createTime: Date,
    /** 更新时间 */
    @ColumnInfo(name = "update_time")
    var updateTime: Date,
) {
    /** 文件是否已在本地 */
    var got: Boolean = false
        get() = localFile != null

    /** 远程文件的完整地址，无远程文件时为 null */
    @get:Ignore
    val url: String?
        get() = remoteUrl?.let { "${Constants.BOOK_ASSETS_BASE_URL}${it}" }
}
