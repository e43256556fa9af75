package cn.norraria.pen.api

/**
 * 绑定设备
 */
data class DeviceDto(
    val id: Long,
    val uid: Long,
    val macAddress: String,
)
