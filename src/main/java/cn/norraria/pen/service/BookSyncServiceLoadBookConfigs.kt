/*
 * Fetches and converts book configs, saving them to the cache before passing them to PenService;
 * failures are logged, not rethrown.
 */
package cn.norraria.pen.service

import android.util.Log
import cn.norraria.pen.api.api
import cn.norraria.pen.pen.PenService
import cn.norraria.pen.store.saveBookConfigs

/**
 * 从云端拉取笔配置，并写入到"笔配置"缓存 + PenService。
 */
internal suspend fun loadBookConfigsBody() {
    runCatching {
        api.getBookConfigs().listOrError().map { it.toBookConfig() }.also { configs ->
            saveBookConfigs(configs)
            PenService.setBookConfigs(configs)
        }
        // Discards the list so runCatching yields Unit.
        Unit
    }.onFailure {
        Log.e("BookSyncService", "loadBookConfigs: ", it)
    }
}
