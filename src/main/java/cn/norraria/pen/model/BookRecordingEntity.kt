/*
 * Room row for a recording tied to one book page, tracking both a local file copy and a
 * server-relative path.
 */
package cn.norraria.pen.model

import cn.norraria.pen.Constants
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "b_recording")
data class BookRecordingEntity(
    @PrimaryKey(autoGenerate = true) var id: Long?,
    @ColumnInfo(name = "book_id") val bookId: Long,
    val page: Int,
    var localFile: String?,
    var remoteUrl: String?,
    val duration: Long?,
    val createTime: Date,
    val updateTime: Date,
) {
    /** 文件是否已在本地 */
    var got: Boolean = false
        get() = localFile != null

    /**
     * Prefixes the stored relative path with the assets base URL, or gives null when no remote
     * path is known.
     */
    val url: String?
        get() {
            if (remoteUrl == null) return null
            return "${Constants.BOOK_ASSETS_BASE_URL}$remoteUrl"
        }
}
