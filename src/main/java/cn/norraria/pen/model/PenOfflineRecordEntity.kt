/*
 * Room row keyed by pen MAC, storing the next sync offset and creation time.
 */
package cn.norraria.pen.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "t_offline_pens")
data class PenOfflineRecordEntity(
    @PrimaryKey val mac: String,
    val nextSyncOffset: Int,
    val createTime: Date
)
