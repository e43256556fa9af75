/*
 * Vector helpers in radians. computeAng returns the angle of (dx, dy) in [0, 2π), mirrored when dy
 * > 0, and gives NaN for a zero vector. computeDeltaAng wraps a difference into [-π, π]; for
 * example, 0.1 − 6.2 = −6.1 becomes about 0.18.
 */
package cn.norraria.pen.utils

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.sqrt

private const val pi = PI.toFloat()

fun computeDist(dx: Float, dy: Float): Float =
    sqrt(dx * dx + dy * dy)

fun computeAng(dx: Float, dy: Float): Float {
    val ang = acos(dx / computeDist(dx, dy))

    return if (dy > 0) pi * 2 - ang else ang
}

/**
 * 得到 ang1 到 ang2 之间的角度差的大小和方向（顺时针为正，逆时针为负）
 */
fun computeDeltaAng(ang1: Float, ang2: Float): Float {
    var dAng = ang1 - ang2
    if (abs(dAng) > pi) {
        val tp = dAng + pi * 2
        val tn = dAng - pi * 2
        dAng = if (abs(tp) < abs(tn)) tp else tn
    }

    return dAng
}

fun Float.toDegree(): Float {
    return this * 180 / pi
}

@JvmName("toDegreeOf")
fun toDegree(radian: Float) = radian.toDegree()
