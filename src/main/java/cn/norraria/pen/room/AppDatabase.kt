/*
 * Declares the Room database over six entities: books, pages, images, recordings, tags and offline
 * pen records. It exposes one DAO for books, one for tags and one for pens, and Converters lets
 * columns hold Date, UUID and DotLayer values.
 */
package cn.norraria.pen.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import cn.norraria.pen.model.BookEntity
import cn.norraria.pen.model.BookImageEntity
import cn.norraria.pen.model.BookPageEntity
import cn.norraria.pen.model.BookRecordingEntity
import cn.norraria.pen.model.PenOfflineRecordEntity
import cn.norraria.pen.model.TagEntity

/**
 * Stays at version 1 with no exported schema, so changing an entity needs a version bump, after
 * which the builder drops and recreates every table.
 */
@Database(
    entities = [
        BookEntity::class,
        BookPageEntity::class,
        BookImageEntity::class,
        BookRecordingEntity::class,
        TagEntity::class,
        PenOfflineRecordEntity::class
    ],
    version = 1,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun bookDao(): BookDao
    abstract fun tagDao(): TagDao
    abstract fun penDao(): PenDao
}
