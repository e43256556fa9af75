/*
 * Describes a pen found during scanning; bound, battery and firmware are mutable and default to
 * false, 0 and null.
 */
package cn.norraria.pen.pen

import cn.norraria.pen.adapter.HasItemId

/**
 * 蓝牙写字板在扫描阶段的描述信息。
 */
data class PenDevice(
    val name: String,
    val macAddress: String,
    val discoverTime: Long,
    var isBound: Boolean = false,
    var battery: Int = 0,
    var firmware: String? = null
) : HasItemId {
    /**
     * Keyed by MAC address, so entries with the same address share one id whatever their name.
     */
    override val itemId: Any
        get() = macAddress
}
