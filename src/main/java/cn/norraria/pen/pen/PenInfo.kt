/*
 * Read-only snapshot of a pen's name, battery, and flash used versus total.
 */
package cn.norraria.pen.pen

data class PenInfo(
    val name: String,
    val battery: Int,
    val flashUsed: Long,
    val flashTotal: Long
)
