/*
 * Renders one stored book page onto an Android Canvas in up to three layers: pen strokes, then
 * imported images, then mark strokes with eraser paths. setData must run before draw, because it
 * stores the page in a lateinit field and replays the page's dots into the inherited pen and mark
 * artists, whose painting lists draw later reads. draw runs on Dispatchers.Default. Images are
 * loaded through Glide concurrently, and each load result is handed back over a conflated channel
 * with a three-second limit.
 */
package cn.norraria.pen.painting

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.net.Uri
import cn.norraria.pen.MyApp
import cn.norraria.pen.model.BookDot
import cn.norraria.pen.model.BookImageEntity
import cn.norraria.pen.model.BookPageData
import cn.norraria.pen.pen.mm2pt
import cn.norraria.pen.view.MarkCanvasView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

abstract class CanvasPageRenderer : BaseBookPageRenderer() {
    /**
     * strokeWidth and color are overwritten for every stroke in drawPen, so the 0.5 mm set here is
     * only a starting value.
     */
    private val penPaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = 0.5f.mm2pt()
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
    private val markPaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        color = MarkCanvasView.NORMAL_MARK_COLOR
        strokeWidth = MarkCanvasView.NORMAL_MARK_STROKE_WIDTH
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
    /**
     * CLEAR wipes every pixel the path covers; drawMark uses it only inside its own layer.
     */
    private val eraserPaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        isAntiAlias = true
        strokeWidth = MarkCanvasView.ERASER_STROKE_WIDTH
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    /**
     * Calling draw before setData throws UninitializedPropertyAccessException.
     */
    private lateinit var data: BookPageData

    protected fun setData(data: BookPageData) {
        this.data = data

        // Both artists are reset so that loading a second page does not stack its strokes on the
        // previous page's strokes.
        penArtist.reset()

        markArtist.reset()

        // Each dot is passed with the dot before it; prev is null for the first dot.
        var prev: BookDot? = null
        data.dots.forEach {
            onAppendDot(it, prev, data.penSettings)
            prev = it
        }
        penArtist.commitForce()
        markArtist.commitForce()
    }

    suspend fun draw(
        canvas: Canvas,
        showMark: Boolean,
        markStrokeWidth: Float,
        markStrokeColor: Int,
    ) = withContext(Dispatchers.Default) {
        drawPen(canvas)

        // With showMark false, both images and marks are skipped and only pen strokes are drawn.
        if (!showMark) return@withContext

        val images = data.images

        drawImages(images, canvas)

        drawMark(canvas, markStrokeWidth, markStrokeColor)
    }

    private fun drawPen(canvas: Canvas) {
        val painting = penArtist.painting
        // zip pairs paths and settings by index; if the lists differ in length, the extra items
        // are dropped.
        painting.paths.zip(painting.settings).forEach { (path, stroke) ->
            penPaint.strokeWidth = stroke.penSize.mm2pt()
            penPaint.color = stroke.penColor

            canvas.drawPath(path, penPaint)
        }
    }

    private fun drawMark(canvas: Canvas, strokeWidth: Float, strokeColor: Int) {
        // Eraser paths clear previously drawn marks inside a separate layer
        canvas.saveLayer(null, null)

        val painting = markArtist.painting
        // Every mark path shares the caller's width and color, unlike pen strokes, which use their
        // own stored settings.
        markPaint.strokeWidth = strokeWidth
        markPaint.color = strokeColor
        // Order matters: an eraser path clears only marks drawn before it, not marks drawn after
        // it. Any type other than TYPE_MARK is treated as an eraser.
        painting.paths.zip(painting.types).forEach { (path, type) ->
            if (type == MarkCanvasView.TYPE_MARK) {
                canvas.drawPath(path, markPaint)
            } else {
                canvas.drawPath(path, eraserPaint)
            }
        }

        canvas.restore()
    }

    @SuppressLint("CheckResult")
    private suspend fun getImageDrawable(image: BookImageEntity): Drawable? {
        // Conflated, so a result that comes after the timeout, or a later clear, never suspends.
        val channel = Channel<Drawable?>(Channel.CONFLATED)
        // A local file takes precedence over a remote one; with neither, no load starts and the
        // image is skipped.
        val uri = when {
            image.localFile != null -> Uri.fromFile(File(image.localFile))
            image.remoteUrl != null -> Uri.parse(image.url)
            else -> return null
        }
        Glide.with(MyApp.INSTANCE)
            .load(uri)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    onImageResult(channel, resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    onImageResult(channel, null)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onImageResult(channel, null)
                }
            })
        // Returns null on timeout, failure or clear, and drawImages then skips that image.
        return withTimeoutOrNull(3000) { channel.receive() }
    }

    private suspend fun drawImages(images: List<BookImageEntity>, canvas: Canvas) {
        val drawableList = supervisorScope {
            // awaitAll keeps the order of images, so the zip below pairs each image with its own
            // drawable.
            images.map { async { getImageDrawable(it) } }.awaitAll()
        }

        images.zip(drawableList).forEach { (image, drawable) ->
            if (drawable == null) return@forEach

            // The drawable is fitted to 100 mm wide while keeping its aspect ratio. For example, a
            // 400×300 drawable gets bounds 0, 0, W, 0.75W, where W is 100 mm in points.
            val wRatio = 100f.mm2pt() / drawable.intrinsicWidth
            val left = 0
            val right = wRatio * drawable.intrinsicWidth
            val top = 0
            val bottom = wRatio * drawable.intrinsicHeight
            drawable.setBounds(
                left,
                top,
                right.roundToInt(),
                bottom.roundToInt()
            )

            // The post calls apply in order: scale, then rotate about the top-left origin, then
            // translate. As a result, the offset is not scaled.
            val matrix = Matrix()
            matrix.postScale(image.scale, image.scale)
            matrix.postRotate(image.rotation)
            matrix.postTranslate(image.translateX, image.translateY)

            // Restoring in finally keeps this image's matrix from carrying over to the next image
            // or to drawMark, even if drawing throws.
            val count = canvas.save()
            try {
                canvas.concat(matrix)
                drawable.draw(canvas)
            } finally {
                canvas.restoreToCount(count)
            }
        }
    }

    companion object {
        private const val TAG = "CanvasPageRenderer"

        private fun onImageResult(channel: Channel<Drawable?>, drawable: Drawable?) {
            // The callbacks are not suspend functions, so the send runs in its own coroutine;
            // Unconfined runs it on the callback thread, and the conflated channel never suspends it.
            CoroutineScope(Dispatchers.Unconfined).launch {
                channel.send(drawable)
            }
        }
    }
}
