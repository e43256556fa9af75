/*
 * Runs the startup sync sequence, then marks initial sync done; the flag is set only if every step
 * returns without throwing.
 */
package cn.norraria.pen.service

import cn.norraria.pen.store.isCloudSyncEnabled
import kotlinx.coroutines.delay

/**
 * 初次同步（延迟 1 秒后执行）：
 * 1. 先 loadBookConfigs；
 * 2. 若开启"云同步"则先 pushMyBooks；
 * 3. 再 pullMyBooks。
 */
internal suspend fun initSyncBody() {
    delay(1000)
    BookSyncService.loadBookConfigs()
    if (isCloudSyncEnabled()) {
        BookSyncService.pushMyBooks()
    }
    BookSyncService.pullMyBooks()
    BookSyncService.isInitSync = true
}
