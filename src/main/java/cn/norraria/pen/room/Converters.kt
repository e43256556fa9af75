/*
 * Room type converters that store Date as epoch milliseconds, UUID as its string form and DotLayer
 * as an Int, using extension functions. Each method passes null through unchanged.
 */
package cn.norraria.pen.room

import androidx.room.TypeConverter
import cn.norraria.pen.pen.DotLayer
import cn.norraria.pen.pen.toDotLayer
import cn.norraria.pen.pen.toInt
import java.util.Date
import java.util.UUID

class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun fromUUIDString(value: String?): UUID? {
        // A malformed string makes UUID.fromString throw IllegalArgumentException.
        return value?.let { UUID.fromString(it) }
    }

    @TypeConverter
    fun uuidToString(uuid: UUID?): String? {
        return uuid?.toString()
    }

    @TypeConverter
    fun fromDotLayerInt(value: Int?): DotLayer? {
        return value?.toDotLayer()
    }

    @TypeConverter
    fun dotLayerToInt(dotLayer: DotLayer?): Int? {
        return dotLayer?.toInt()
    }
}
