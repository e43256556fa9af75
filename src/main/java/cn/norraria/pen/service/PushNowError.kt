/*
 * Shows a toast with the error's message, or a fixed fallback text.
 */
package cn.norraria.pen.service

import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.utils.showToast

private fun BookSyncService.showPushNowError(error: Throwable) {
    showToast(
        error.getErrorMessage("云同步失败：无法创建云笔记")
    )
}
