package cn.norraria.pen.ui

import android.graphics.pdf.PdfDocument
import java.io.OutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/** Stand-in for the platform's native PDF writer, which Robolectric lacks: each finished page is written as a blank page of its size. */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    @RealObject
    private lateinit var document: PdfDocument

    @Implementation
    fun nativeCreateDocument(): Long = 1

    @Implementation
    fun nativeWriteTo(doc: Long, out: OutputStream, chunk: ByteArray) {
        val pages = document.pages
        val objects = listOf(
            "<</Type/Catalog/Pages 2 0 R>>",
            "<</Type/Pages/Count ${pages.size}/Kids[${pages.indices.joinToString(" ") { "${it + 3} 0 R" }}]>>"
        ) + pages.map { "<</Type/Page/Parent 2 0 R/MediaBox[0 0 ${it.pageWidth} ${it.pageHeight}]>>" }
        out.write(buildString {
            append("%PDF-1.4\n")
            objects.forEachIndexed { i, o -> append("${i + 1} 0 obj $o endobj\n") }
            append("trailer <</Size ${objects.size + 1}/Root 1 0 R>>\n%%EOF\n")
        }.toByteArray())
    }

    companion object {
        @JvmStatic
        @Implementation
        fun nativeStartPage(doc: Long, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int): Long = 1
    }
}
