package cn.norraria.pen.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * 标签实体类
 *
 * @property id 标签ID
 * @property name 标签名称
 * @property createTime 创建时间
 */
@Entity(tableName = "tags")
data class TagEntity(
    @PrimaryKey(autoGenerate = true) var id: Long?,
    val name: String,
    val createTime: Date
)
