/*
 * Creates an empty ARGB_8888 bitmap 1080 pixels wide that keeps the page settings' width-to-height
 * ratio.
 */
package cn.norraria.pen.service

import android.graphics.Bitmap

import cn.norraria.pen.model.BookPageSettings

import kotlin.math.roundToInt

internal fun BookSyncService.createPageBitmap(pageSettings: BookPageSettings): Bitmap {
    val scale = 1080f / pageSettings.pageWidth
    val pageWidth = 1080
    // A 540 by 720 page gives a scale of 2, so the bitmap is 1080 by 1440.
    val pageHeight = (pageSettings.pageHeight * scale).roundToInt()
    return Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888)
}
