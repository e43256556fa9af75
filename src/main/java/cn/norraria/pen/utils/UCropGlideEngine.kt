/*
 * Lets uCrop load its image through Glide. The image is requested as a bitmap sized to the limits
 * uCrop gives, and the bitmap, or null on failure, goes back through uCrop's callback.
 */
package cn.norraria.pen.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.yalantis.ucrop.UCropImageEngine

/**
 * 裁剪时用 Glide 加载图片
 */
class UCropGlideEngine : UCropImageEngine {
    override fun loadImage(
        context: Context,
        url: Uri,
        maxWidth: Int,
        maxHeight: Int,
        call: UCropImageEngine.OnCallbackListener<Bitmap>
    ) {
        // override asks Glide for a bitmap within maxWidth by maxHeight rather than the full-size
        // image.
        Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    call.onCall(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    call.onCall(null)
                }

                // Left empty because this target keeps no reference to the bitmap, so there is
                // nothing to clear.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }
}
