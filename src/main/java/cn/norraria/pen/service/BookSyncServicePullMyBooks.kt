/*
 * Pages through the account's books while pullingMyBooks is true; failures stop paging and are
 * logged.
 */
package cn.norraria.pen.service

import android.util.Log
import cn.norraria.pen.api.api

/**
 * 拉取登录账号名下的全部笔记本信息：
 * 1. 逐页请求 API（每页最多 20 条）；
 * 2. 将每页数据交给 [BookSyncService.checkAndMergeMyBooks] 做合并；
 * 3. 不足一页时结束循环。
 */
internal suspend fun pullMyBooksBody() {
    runCatching {
        var currentPage = 1
        val pageSize = 20
        BookSyncService.pullingMyBooks.postValue(true)
        do {
            val syncBookInfoList = api.getMyBooks(currentPage, pageSize).listOrError()
            BookSyncService.checkAndMergeMyBooks(syncBookInfoList)
            // For 45 books, pages hold 20, 20 and 5; exactly 40 books cost one extra, empty
            // request.
            if (syncBookInfoList.size < pageSize) break
            currentPage++
        } while (true)
        Log.d("BookSyncService", "pullMyBooks: all done")
    }.onFailure {
        Log.e("BookSyncService", "pullMyBooks: ", it)
    }
    // This runs outside runCatching, so the flag clears even after a failure.
    BookSyncService.pullingMyBooks.postValue(false)
}
