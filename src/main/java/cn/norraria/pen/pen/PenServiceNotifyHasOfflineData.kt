/*
 * Asks the user, through a dialog on the current activity, whether to sync pending offline data.
 * With no activity, the sync state ends at once. Confirming moves to PREPARE_SYNC and opens book
 * picking, while cancelling or dismissing the dialog ends the sync.
 */
package cn.norraria.pen.pen

import androidx.appcompat.app.AlertDialog
import cn.norraria.pen.MyApp

internal suspend fun PenService.notifyHasOfflineDataAsync() {
    var activity = MyApp.currentActivityRef?.get()
    if (activity == null) {
        gotoSyncState(PenService.SyncState.END)
        return
    }
    val allowSkip = hasLastBook()
    AlertDialog.Builder(activity)
        .setTitle("数据同步")
        .setMessage("发现未同步数据，是否同步？")
        .setPositiveButton("同步"
        ) { _, _ ->
            gotoSyncState(PenService.SyncState.PREPARE_SYNC)
            MyApp.INSTANCE.showPickBookDialog(sync = true, hasLastBook = allowSkip)
        }
        .setNegativeButton("取消"
        ) { _, _ -> gotoSyncState(PenService.SyncState.END) }
        .setOnCancelListener { gotoSyncState(PenService.SyncState.END) }.create().show()
}
