package cn.norraria.pen.model

import java.util.Date

/**
 * nextSyncOffset is the offset the next sync of this pen's offline record starts from.
 */
data class PenOfflineRecordEntity(
    val mac: String,
    val nextSyncOffset: Int,
    val createTime: Date
)
