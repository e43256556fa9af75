/*
 * Reads and creates tags: createTag returns the new rowid, and getTagByName returns null when no
 * tag has that exact name.
 */
package cn.norraria.pen.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import cn.norraria.pen.model.TagEntity

@Dao
interface TagDao {

    @Query("SELECT * FROM tags")
    suspend fun getAllTags(): List<TagEntity>

    @Insert
    suspend fun createTag(entity: TagEntity): Long

    @Query("SELECT * FROM tags WHERE name = :name")
    suspend fun getTagByName(name: String): TagEntity?
}
