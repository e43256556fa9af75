/*
 * Shows the given text as a toast through the shared extension.
 */
package cn.norraria.pen.ui

import cn.norraria.pen.utils.showToast

internal suspend fun showBookListToast(text: String) {
    text.showToast()
}
