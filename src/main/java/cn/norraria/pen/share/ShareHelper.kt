/*
 * Turns local files into content URIs through the app's FileProvider and opens a system chooser to
 * send them to another app. Both send paths start the chooser from the application object, not an
 * activity, so the chooser intent needs a new-task flag.
 */
package cn.norraria.pen.share

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import cn.norraria.pen.MyApp
import java.io.File

object ShareHelper {

    private const val TAG = "ShareHelper"

    fun shareFiles(files:List<File>, type:String) {
        val uriList = getUriList(files)
        // Exactly one URI selects ACTION_SEND. Zero or two or more go to ACTION_SEND_MULTIPLE, so
        // an empty list still opens a chooser with an empty stream list.
        if (uriList.size == 1) {
            shareSingleFile(uriList[0], type)
        } else {
            shareMultipleFiles(uriList, type)
        }
    }

    private fun getUriList(files:List<File>):List<Uri> {
        return files.map { file ->
            Log.d(TAG, "getUriList: ${file.length()} $file")
            // Throws if the file lies outside the paths that the provider with this authority is
            // set up to serve.
            FileProvider.getUriForFile(MyApp.INSTANCE,
                "cn.norraria.pen.fileprovider",
                file)
        }
    }

    private fun shareSingleFile(uri:Uri, type:String) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            setType(type)
            putExtra(Intent.EXTRA_STREAM, uri)
            // Lets the chosen app read the content URI without holding storage permission itself.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        MyApp.INSTANCE.startActivity(Intent.createChooser(shareIntent, "分享到").apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    private fun shareMultipleFiles(uriList:List<Uri>, type:String) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND_MULTIPLE
            setType(type)
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uriList))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        MyApp.INSTANCE.startActivity(Intent.createChooser(shareIntent, "分享到").apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }
}
