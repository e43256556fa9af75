/*
 * Converts each DotLayer to a fixed integer code (0, 1 or 2) and back, exposed to Java as
 * DotLayerKt.
 */
@file:JvmName("DotLayerKt")

package cn.norraria.pen.pen

private const val LAYER_PEN = 0

private const val LAYER_MARK = 1

private const val LAYER_ERASER = 2

fun DotLayer.toInt(): Int {
    return when (this) {
        DotLayer.PEN -> LAYER_PEN
        DotLayer.MARK -> LAYER_MARK
        DotLayer.ERASER -> LAYER_ERASER
    }
}

/**
 * Decoding is lenient: any value other than 0 or 1, negatives included, becomes ERASER.
 */
fun Int.toDotLayer(): DotLayer {
    return when (this) {
        LAYER_PEN -> DotLayer.PEN
        LAYER_MARK -> DotLayer.MARK
        else -> DotLayer.ERASER
    }
}
