/*
 * Uploads a file or content URI as a multipart part named file on the IO dispatcher and returns
 * the result of dataOrError. Both overloads resolve the URI through getUploadInfo and then build
 * the part and call the api. They delete the temporary copy made for a non-file URI even when the
 * request throws. The second overload writes the body itself so it can report progress.
 */
package cn.norraria.pen.service

import android.content.ContentResolver
import android.net.Uri
import android.util.Log

import cn.norraria.pen.api.UploadResultDto
import cn.norraria.pen.api.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import okio.BufferedSink
import okio.source

import kotlin.math.min
import kotlin.math.roundToInt

object UploadService {
    private const val TAG = "UploadService"

    suspend fun upload(
        contentResolver: ContentResolver,
        uri: Uri,
    ): UploadResultDto = withContext(Dispatchers.IO) {
        val (name, type, file) = getUploadInfo(contentResolver, uri)
        Log.d(TAG, "upload: ${file.length()} $uri $name $type")
        // A null type produces a part with no content type.
        val filePart = file.asRequestBody(type?.toMediaType())
        val body = MultipartBody.Part.createFormData("file", name, filePart)
        try {
            api.upload(body).dataOrError()
        } finally {
            // A content URI was copied into a temporary file, which goes once it is sent.
            if (uri.scheme != ContentResolver.SCHEME_FILE) file.delete()
        }
    }

    suspend fun upload(
        contentResolver: ContentResolver,
        uri: Uri,
        callback: (Int) -> Unit,
    ): UploadResultDto = withContext(Dispatchers.IO) {
        val (name, type, file) = getUploadInfo(contentResolver, uri)
        Log.d(TAG, "upload: ${file.length()} $uri $name $type")
        val filePart = object : RequestBody() {
            override fun contentType(): MediaType? {
                return type?.toMediaType()
            }

            // Writes the file in 1 KiB chunks, reporting progress as a percentage.
            override fun writeTo(sink: BufferedSink) {
                // The count is local to this call, so progress restarts from zero if the body is
                // written again.
                val totalLength = file.length()
                file.source().use { it.apply {
                    var writeLength = 0.0
                    while (true) {
                        // Each read moves bytes straight into the sink's buffer; -1 marks the end
                        // of the file.
                        val l = read(sink.buffer, 1024)
                        if (l == -1L) {
                            break
                        } else {
                            // Flushing each chunk before reporting means the callbacks follow
                            // bytes passed on, not bytes just buffered.
                            sink.flush()
                            writeLength += l
                            // For example, 512 of 2048 bytes gives 25; the cap keeps the value at
                            // 100 if the file has grown since its length was taken.
                            val progress = (100 * writeLength / totalLength).roundToInt()
                            callback(min(100, progress))
                        }
                    }
                } }
            }
        }
        val body = MultipartBody.Part.createFormData("file", name, filePart)
        try {
            api.upload(body).dataOrError()
        } finally {
            // A content URI was copied into a temporary file, which goes once it is sent.
            if (uri.scheme != ContentResolver.SCHEME_FILE) file.delete()
        }
    }
}
