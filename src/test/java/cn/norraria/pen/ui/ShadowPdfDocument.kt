/*
 * A Robolectric shadow for PdfDocument that replaces its native hooks. Creation returns a dummy
 * handle, and startPage hands out a page over a bitmap canvas and records it as the document's
 * current page. writeTo emits a minimal PDF that lists the document's finished pages by size only.
 */
package cn.norraria.pen.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import java.io.OutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Stand-in for the platform's native PDF writer, which Robolectric lacks: each finished page is written as a blank page of its size. */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    @RealObject
    private lateinit var document: PdfDocument

    /**
     * This is a fixed nonzero handle. nativeWriteTo below ignores its doc argument and reads the
     * pages from the real object instead.
     */
    @Implementation
    fun nativeCreateDocument(): Long = 1

    @Implementation
    fun nativeWriteTo(doc: Long, out: OutputStream, chunk: ByteArray) {
        val pages = document.pages
        // Object 1 is the catalog, object 2 is the page tree, and page i is object i+3. For
        // example, two pages give Kids[3 0 R 4 0 R] and four objects in all.
        val objects = listOf(
            "<</Type/Catalog/Pages 2 0 R>>",
            "<</Type/Pages/Count ${pages.size}/Kids[${pages.indices.joinToString(" ") { "${it + 3} 0 R" }}]>>"
        ) + pages.map { "<</Type/Page/Parent 2 0 R/MediaBox[0 0 ${it.pageWidth} ${it.pageHeight}]>>" }
        out.write(buildString {
            append("%PDF-1.4\n")
            objects.forEachIndexed { i, o -> append("${i + 1} 0 obj $o endobj\n") }
            // Size is one more than the object count, because PDF numbering also counts object 0.
            append("trailer <</Size ${objects.size + 1}/Root 1 0 R>>\n%%EOF\n")
        }.toByteArray())
    }

    /** Pages draw on a plain bitmap canvas, as Robolectric has no PDF canvas. */
    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        val canvas = Canvas(Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888))
        // Page's constructor is not public, hence the reflection. Setting mCurrentPage lets the
        // platform's finishPage match this page and add it to the pages that writeTo reads.
        return ReflectionHelpers.callConstructor(
            PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, canvas),
            ClassParameter.from(PdfDocument.PageInfo::class.java, info)
        ).also { ReflectionHelpers.setField(document, "mCurrentPage", it) }
    }
}
