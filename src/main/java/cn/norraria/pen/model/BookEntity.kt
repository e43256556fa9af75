/*
 * Room entity for the b_book table, holding a book's name, page geometry, background style, line
 * count and version counters. localId is null until Room's autoGenerate assigns it on insert.
 * Columns marked with ColumnInfo use snake_case names, while the others keep the property name.
 */
package cn.norraria.pen.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "b_book")
data class BookEntity(@PrimaryKey(autoGenerate = true) @ColumnInfo(name = "local_id") var localId: Long?,
                      @ColumnInfo(name = "remote_id") var remoteId: Long?,
                      val name: String,
                      val type: Int = 0,
                      val width: Float = 0f,
                      val height: Float = 0f,
                      val left: Float = 0f,
                      val right: Float = 0f,
                      val top: Float = 0f,
                      val bottom: Float = 0f,
                      val background: Int = BACKGROUND_LINES,
                      @ColumnInfo(name = "next_seq") val nextDotSeq: Long = 1,
                      val version: Long = 1,
                      @ColumnInfo(name = "sync_version") val syncVersion: Long = 0,
                      val createTime: Date = Date(),
                      val updateTime: Date = Date(),
                      @ColumnInfo(name = "show_mark") val showMark: Boolean = true,
                      val lines: Int = 20) { //行数
    companion object {
        /**
         * These are values for type; new rows default to 0, which is TYPE_NORMAL.
         */
        const val TYPE_NORMAL = 0
        const val TYPE_MARK = 1
        const val TYPE_VIEW = 2

        /**
         * BACKGROUND_DEFAULT shares the value 1 with BACKGROUND_LINES, so a stored 1 matches both
         * constants.
         */
        const val BACKGROUND_DEFAULT = 1 //默认
        const val BACKGROUND_NONE = 0 //空白
        const val BACKGROUND_LINES = 1 //线格
        const val BACKGROUND_DOTS = 2 //点阵
    }

}
