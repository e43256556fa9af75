// Stand-in for the uCrop fork's image engine interface: only the bitmap load the crop stand-in uses.
package com.yalantis.ucrop

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

interface UCropImageEngine {

    fun loadImage(context: Context, url: Uri, maxWidth: Int, maxHeight: Int, call: OnCallbackListener<Bitmap>)

    fun interface OnCallbackListener<T> {
        fun onCall(data: T?)
    }
}
