/*
 * Immutable width, height and packed color int for a spacer.
 */
package cn.norraria.pen.adapter

import androidx.annotation.ColorInt

data class Spacer(
	val width: Int,
	val height: Int,
	@ColorInt val color: Int,
)
