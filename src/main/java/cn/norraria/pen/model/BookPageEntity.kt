/*
 * Describes a Room table row for one book page: its book and page number, version, timestamps,
 * sync and strokes flags and tags; Room generates the id on insert when it is left null.
 */
package cn.norraria.pen.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "b_page")
data class BookPageEntity(@ColumnInfo(name = "book_local_id") val bookId: Long, val page: Int, val version: Long, val createTime: Date,
                          val updateTime: Date, @ColumnInfo(name = "is_synced") val isSynced: Boolean = false, val tags: String = "",
                          @PrimaryKey(autoGenerate = true) val id: Long? = null,
                          @ColumnInfo(name = "has_strokes") val hasStrokes: Boolean = false,
                          @ColumnInfo(name = "last_modified") val lastModified: Date = Date())
