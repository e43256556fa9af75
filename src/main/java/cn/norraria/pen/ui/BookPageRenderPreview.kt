/*
 * Draws one or two pages onto the holder's shared bitmap, then shows that bitmap.
 */
package cn.norraria.pen.ui

import cn.norraria.pen.model.BookPageData
import cn.norraria.pen.model.BookPageSettings
import cn.norraria.pen.painting.ImagePageRenderer

internal suspend fun BookPageListActivity.PageViewHolder.renderPreviewPages(
    firstData: BookPageData?,
    secondData: BookPageData?,
    renderer: ImagePageRenderer,
    pageSettings: BookPageSettings,
) {
    firstData?.let { renderer.render(bitmap!!, it, pageSettings, true) }
    secondData?.let {
        // The last argument is true only when firstData is null, so a lone second page gets the
        // flag the first page would.
        renderer.render(bitmap!!, it, pageSettings, firstData == null)
    }
    binding.imageView.setImageBitmap(bitmap)
}
