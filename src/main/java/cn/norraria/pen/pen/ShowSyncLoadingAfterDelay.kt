/*
 * After 800 ms, shows a non-cancellable loading dialog on the current activity unless sync is
 * already IDLE or END; the dialog is stored in PenService.syncLoadingDialog.
 */
package cn.norraria.pen.pen

import cn.norraria.pen.MyApp
import cn.norraria.pen.dialog.LoadingDialog
import kotlinx.coroutines.delay

internal suspend fun showSyncLoadingAfterDelay() {
    delay(800)
    if (PenService.syncState == PenService.SyncState.IDLE || PenService.syncState == PenService.SyncState.END) return
    // Skips the dialog when there is no activity reference or it yields null.
    MyApp.currentActivityRef?.get()?.let { activity ->
        PenService.syncLoadingDialog = LoadingDialog(activity, null)
        PenService.syncLoadingDialog!!.setCancelable(false)
        PenService.syncLoadingDialog!!.setCanceledOnTouchOutside(false)
        PenService.syncLoadingDialog!!.showLoading("正在同步数据")
    }
}
