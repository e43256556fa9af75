package cn.norraria.pen.model

import java.util.Date

data class BookRecordingEntity(
    var id: Long?,
    val bookId: Long,
    val page: Int,
    var localFile: String?,
    var remoteUrl: String?,
    val duration: Long?,
    val createTime: Date,
    val updateTime: Date,
) {
    /**
     * Null until remoteUrl is set; otherwise remoteUrl is appended as a path under the fixed
     * assets base.
     */
    val url: String?
        get() {
            if (remoteUrl == null) return null
            return "https://api.notebook.example/api/app/book/assets/$remoteUrl"
        }
}
