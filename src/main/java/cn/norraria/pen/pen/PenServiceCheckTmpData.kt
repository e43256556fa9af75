package cn.norraria.pen.pen

import android.util.Log
import cn.norraria.pen.MyApp
import cn.norraria.pen.room.database
import cn.norraria.pen.service.BookService
import cn.norraria.pen.ui.PenConnectActivity

/**
 * Offline data exists if the pen reports stored dots or local temporary dots remain; otherwise
 * syncing ends and the user returns to a book or picks one.
 */
internal suspend fun PenService.checkTmpDataAsync() {
    val hasTmpDots = BookService.hasTmpDots()
    Log.d("PenService", "checkTmpData: ${this.penOfflineDotsCount} ${hasTmpDots}")
    if ((this.penOfflineDotsCount > 0L) || hasTmpDots) {
        this.remainPenDotCount = this.penOfflineDotsCount
        this.nextPenDotOffset = 0

        val connectDevice = this.connectedDevice
        if (connectDevice == null) {
            this.notifyHasOfflineData()
        } else {
            // A stored record for this pen's MAC resumes a partial sync: dots before its offset
            // are already synced, so 100 reported with offset 40 leaves 60.
            this.lastPenOfflineRecord =
                database.penDao().getPenOfflineRecord(connectDevice.macAddress)
            this.lastPenOfflineRecord?.let {
                this.nextPenDotOffset = it.nextSyncOffset
                this.remainPenDotCount -= this.nextPenDotOffset
                Log.d("PenService", "checkTmpData: sync offset ${it.nextSyncOffset}")
            }
            this.notifyHasOfflineData()
        }
    } else {
        // Nothing to sync: close the connect screen if a book is active, else ask for one.
        this.gotoSyncState(PenService.SyncState.END)
        if (this.getActiveBookId() != null) {
            MyApp.currentActivityRef?.get()?.let {
                if (it is PenConnectActivity) {
                    it.finish()
                }
            }
        } else {
            MyApp.INSTANCE.showPickBookDialog(sync = false, hasLastBook = hasLastBook())
        }
    }
}
