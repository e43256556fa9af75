/*
 * Stores offline records for pens, found by MAC address. insert overwrites any row whose key
 * conflicts, lookup returns null when no row has that MAC, and delete matches the entity by
 * primary key.
 */
package cn.norraria.pen.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.norraria.pen.model.PenOfflineRecordEntity

@Dao
interface PenDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: PenOfflineRecordEntity)

    @Query("SELECT * FROM t_offline_pens WHERE mac = :mac")
    suspend fun getPenOfflineRecord(mac: String): PenOfflineRecordEntity?

    @Delete
    suspend fun delete(entity: PenOfflineRecordEntity)
}
