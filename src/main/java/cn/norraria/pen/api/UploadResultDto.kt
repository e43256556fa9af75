/*
 * Holds the file name and URL returned by the upload call.
 */
package cn.norraria.pen.api

data class UploadResultDto(
    val fileName: String,
    val url: String
)
