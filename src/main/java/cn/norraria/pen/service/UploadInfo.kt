/*
 * Holds an upload's optional name and MIME type and the file to send.
 */
package cn.norraria.pen.service

import java.io.File

data class UploadInfo(val name: String?, val type: String?, val file: File)
