// Stand-in for PictureSelector's uCrop fork: no crop screen; cuts the centre of the source to the asked aspect ratio into the destination and hands the result to the fragment as the crop screen would.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.Fragment
import kotlin.math.min
import kotlin.math.roundToInt

class UCrop private constructor(private val source: Uri, private val destination: Uri) {

    private lateinit var imageEngine: UCropImageEngine
    private var options = Options()

    fun setImageEngine(engine: UCropImageEngine) {
        imageEngine = engine
    }

    fun withOptions(options: Options) {
        this.options = options
    }

    @Suppress("DEPRECATION")
    fun start(activity: Activity, fragment: Fragment, requestCode: Int) {
        imageEngine.loadImage(activity, source, MAX_SIZE, MAX_SIZE) { bitmap ->
            val data = Intent()
            val resultCode = try {
                val cropped = crop(bitmap!!)
                activity.contentResolver.openOutputStream(destination)!!.use {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, it)
                }
                data.putExtra(EXTRA_OUTPUT_URI, destination)
                    .putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, cropped.width)
                    .putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.height)
                    .putExtra(EXTRA_OUTPUT_CROP_ASPECT_RATIO, cropped.width.toFloat() / cropped.height)
                Activity.RESULT_OK
            } catch (e: Throwable) {
                data.putExtra(EXTRA_ERROR, e)
                RESULT_ERROR
            }
            // The result goes straight to the fragment's onActivityResult from the image-load
            // callback, and no activity is started. uCrop itself starts its crop activity, and the
            // result comes back through the activity-result mechanism.
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun crop(bitmap: Bitmap): Bitmap {
        if (options.aspectX <= 0f || options.aspectY <= 0f) return bitmap
        val width = min(bitmap.width.toFloat(), bitmap.height * options.aspectX / options.aspectY)
        val height = width * options.aspectY / options.aspectX
        return Bitmap.createBitmap(
            bitmap,
            ((bitmap.width - width) / 2).roundToInt(),
            ((bitmap.height - height) / 2).roundToInt(),
            width.roundToInt(),
            height.roundToInt()
        )
    }

    class Options {
        internal var aspectX = 0f
        internal var aspectY = 0f

        fun withAspectRatio(x: Float, y: Float) {
            aspectX = x
            aspectY = y
        }

        // The next three only style the crop screen, which the stand-in does not have.
        fun setCircleDimmedLayer(isCircle: Boolean) {
        }

        fun isDarkStatusBarBlack(isDark: Boolean) {
        }

        fun setStatusBarColor(color: Int) {
        }
    }

    companion object {
        private const val MAX_SIZE = 2048
        private const val RESULT_ERROR = 96
        private const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        private const val EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth"
        private const val EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight"
        private const val EXTRA_OUTPUT_CROP_ASPECT_RATIO = "com.yalantis.ucrop.CropAspectRatio"
        private const val EXTRA_ERROR = "com.yalantis.ucrop.Error"

        fun of(source: Uri, destination: Uri, dataSource: ArrayList<String>) = UCrop(source, destination)
    }
}
