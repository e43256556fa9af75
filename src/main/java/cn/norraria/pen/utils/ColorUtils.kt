/*
 * Formats a packed ARGB int as "#RRGGBBAA" in uppercase hex, moving alpha to the end; for example,
 * 0x80FF0000 gives "#FF000080".
 */
package cn.norraria.pen.utils

/**
 * @return 6位hex+2位a
 */
fun Int.toRGBA(): String {
    val r = this shr 16 and 0xFF
    val g = this shr 8 and 0xFF
    val b = this and 0xFF
    val a = this shr 24 and 0xFF

    return "#${r.toHex8()}${g.toHex8()}${b.toHex8()}${a.toHex8()}"
}

private fun Int.toHex4(): Char {
    if (this < 10) return ('0' + this)

    return ('A' + this - 10)
}

private fun Int.toHex8(): String = "${shr(4).and(0x0F).toHex4()}${and(0x0F).toHex4()}"
