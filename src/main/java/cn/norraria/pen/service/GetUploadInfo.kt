/*
 * Turns a file or content URI into an upload description made of a display name, a MIME type and a
 * local file. File URIs are used in place, and their type is guessed from the extension. Any other
 * URI is queried for its display name, asked for its type and copied into a new temporary file.
 * The caller has to delete that temporary file once the upload is done.
 */
package cn.norraria.pen.service

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

import androidx.core.net.toFile

import java.io.File
import java.io.FileOutputStream

import kotlin.io.copyTo

import okhttp3.internal.closeQuietly

internal fun getUploadInfo(contentResolver: ContentResolver, uri: Uri): UploadInfo {
    return if (uri.scheme == ContentResolver.SCHEME_FILE) {
        uri.toFile().let {
            UploadInfo(
                it.name,
                it.extension.let { i ->
                    if (i.isEmpty()) {
                        // A file with no extension gets no type rather than a lookup on an empty
                        // string.
                        null
                    } else {
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(i)
                    }
                },
                it,
            )
        }
    } else {
        val name = contentResolver.query(
            uri,
            null,
            null,
            null,
            null,
        )?.use { cursor ->
            cursor.moveToFirst()
            // A provider without a display-name column returns -1 here, so the name becomes null
            // instead of causing an error.
            val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (columnIndex == -1) null else cursor.getString(columnIndex)
        }
        // Content URIs are copied into a temporary file so their length is known.
        val file = File.createTempFile("upload", null)
        val inputStream = contentResolver.openInputStream(uri)
        val type = contentResolver.getType(uri)
        val outputStream = FileOutputStream(file)
        inputStream!!.copyTo(outputStream)
        inputStream.closeQuietly()
        outputStream.closeQuietly()
        return UploadInfo(name, type, file)
    }
}
