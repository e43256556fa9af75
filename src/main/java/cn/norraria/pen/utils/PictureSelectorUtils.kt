/*
 * Chainable extensions that install a compression engine or a crop engine on a PictureSelector
 * selection and return the same model. enableCompress runs the picked files through Luban and
 * reports a result for each source, and enableCrop opens UCrop with the given aspect ratio.
 */
package cn.norraria.pen.utils

import android.graphics.Color

import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.engine.CompressFileEngine
import com.yalantis.ucrop.UCrop

import java.io.File

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

fun PictureSelectionModel.enableCompress(): PictureSelectionModel {
    setCompressEngine(CompressFileEngine { context, list, call ->
        Luban.with(context)
            .load(list)
            .setCompressListener(object : OnNewCompressListener {
                override fun onStart() {
                }

                override fun onSuccess(source: String?, compressFile: File) {
                    // Hands back the compressed file's absolute path for that source.
                    call?.onCallback(source, compressFile.absolutePath)
                }

                override fun onError(source: String?, e: Throwable?) {
                    // On failure the source is still reported, with a null result path.
                    call?.onCallback(source, null)
                }
            })
            .launch()
    })

    return this
}

fun PictureSelectionModel.enableCrop(
    x: Float,
    y: Float,
    circle: Boolean
): PictureSelectionModel {
    setCropEngine { fragment, srcUri, destinationUri, dataSource, requestCode ->
        val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
        uCrop.setImageEngine(UCropGlideEngine())

        val options = UCrop.Options()
        // The ratio x:y fixes the crop frame, for example 1f, 1f for a square, and circle toggles
        // the circular dimmed overlay.
        options.withAspectRatio(x, y)
        options.setCircleDimmedLayer(circle)
        options.isDarkStatusBarBlack(true)
        options.setStatusBarColor(Color.WHITE)

        uCrop.withOptions(options)
        // Started through the fragment so the crop result returns to it under requestCode;
        // requireActivity throws if the fragment is detached.
        uCrop.start(fragment.requireActivity(), fragment, requestCode)
    }

    return this
}
