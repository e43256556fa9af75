/*
 * Lazily builds the single app.db database on first access and exposes it to Java as
 * AppDatabaseKt.obtainDatabase().
 */
@file:JvmName("AppDatabaseKt")

package cn.norraria.pen.room

import androidx.room.Room
import cn.norraria.pen.MyApp

val database  by lazy {
    Room.databaseBuilder(MyApp.INSTANCE, AppDatabase::class.java, "app.db")
        .fallbackToDestructiveMigration()
        .build()
}

@JvmName("obtainDatabase")
fun getDatabase(): AppDatabase = database
