package cn.norraria.pen.painting

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import cn.norraria.pen.model.BookDot
import cn.norraria.pen.model.BookImageEntity
import cn.norraria.pen.model.BookPageData
import cn.norraria.pen.view.BookPageView
import com.bumptech.glide.Glide
import java.io.File

/**
 * Feeds a page's dots and images into a BookPageView: the view's pen and mark layers draw this
 * renderer's artists, and new dots are appended to them as they arrive.
 */
class ViewPageRenderer : BaseBookPageRenderer() {

    /**
     * Set by init, which must run before setData; otherwise the first update throws on the
     * uninitialized view.
     */
    private lateinit var view: BookPageView
    private var lastDot: BookDot? = null
    private var dotCount = 0

    fun init(view: BookPageView) {
        this.view = view
        view.penCanvasView.artist = penArtist
        view.markCanvasView.artist = markArtist
    }

    /**
     * Observers live as long as lifecycleOwner; calling this twice adds a second pair and draws
     * twice.
     */
    fun setData(data: BookPageData, lifecycleOwner: LifecycleOwner) {
        data.dotsLiveData.observe(lifecycleOwner) { updateDots(it, data) }
        data.imageLiveData.observe(lifecycleOwner) { updateImages(it) }
    }

    private fun updateDots(dots: List<BookDot>, data: BookPageData) {
        // The list is edited in place: when it no longer starts with the dots already drawn (it
        // was reloaded or shortened), everything is drawn again.
        if (dots.size < dotCount || (dotCount > 0 && dots[dotCount - 1] !== lastDot)) {
            penArtist.reset()
            markArtist.reset()
            lastDot = null
            dotCount = 0
            view.refreshCache()
        }
        // Only dots past those drawn are appended, each with its predecessor so strokes join; with
        // 10 drawn and 13 in the list, dots 10 to 12 are added.
        for (i in dotCount until dots.size) {
            onAppendDot(dots[i], lastDot, data.penSettings)
            lastDot = dots[i]
        }
        dotCount = dots.size
        // Sketches the unfinished strokes, so they show while the pen is still down.
        penArtist.commit()
        markArtist.commit()
        view.penCanvasView.invalidate()
        view.markCanvasView.invalidate()
    }

    private fun updateImages(images: List<BookImageEntity>) {
        view.setImageCount(images.size)
        images.forEachIndexed { index, image ->
            val imageView = view.getImageView(index) ?: return@forEachIndexed
            // Scale, then rotate, then translate, each applied after the last, so the offset
            // itself is neither scaled nor rotated.
            imageView.pageTransformMatrix.apply {
                reset()
                postScale(image.scale, image.scale)
                postRotate(image.rotation)
                postTranslate(image.translateX, image.translateY)
            }
            // A local file is preferred when both are set.
            val uri = when {
                image.localFile != null -> Uri.fromFile(File(image.localFile))
                image.remoteUrl != null -> Uri.parse(image.url)
                else -> null
            }
            Glide.with(imageView).load(uri).into(imageView)
        }
        view.invalidate()
    }
}
