/*
 * Float extensions that convert millimetres to inches or points, and points back, through two
 * scale constants.
 */
package cn.norraria.pen.pen

fun Float.mm2inch() = this * MM2INCH_SCALE

fun Float.mm2pt() = this * MM2PT_SCALE

fun Float.pt2inch() = pt2mm() * MM2INCH_SCALE

fun Float.pt2mm() = this / MM2PT_SCALE

private const val MM2PT_SCALE = 23.622f

private const val MM2INCH_SCALE = 0.03937008f
