/*
 * Decides whether offline pen dots or temporary dots are waiting to be synced. If either is, it
 * resets the sync counters, resumes from the connected pen's stored offset when a record exists,
 * and prompts the user. Otherwise it ends the sync state and either closes the connect screen or
 * asks the user to pick a book.
 */
package cn.norraria.pen.pen

import android.util.Log
import cn.norraria.pen.MyApp
import cn.norraria.pen.room.database
import cn.norraria.pen.service.BookService
import cn.norraria.pen.ui.PenConnectActivity

internal suspend fun PenService.checkTmpDataAsync() {
    val hasTmpDots = BookService.hasTmpDots()
    Log.d("PenService", "checkTmpData: ${penOfflineDotsCount} ${hasTmpDots}")
    if ((penOfflineDotsCount > 0L) || hasTmpDots) {
        remainPenDotCount = penOfflineDotsCount
        nextPenDotOffset = 0

        val connectDevice = connectedDevice
        if (connectDevice == null) {
            notifyHasOfflineData()
        } else {
            lastPenOfflineRecord =
                database.penDao().getPenOfflineRecord(connectDevice.macAddress)
            lastPenOfflineRecord?.let {
                nextPenDotOffset = it.nextSyncOffset
                // Example: with 120 offline dots and a stored offset of 40, syncing starts at dot
                // 40 with 80 remaining.
                remainPenDotCount -= nextPenDotOffset
                Log.d("PenService", "checkTmpData: sync offset ${it.nextSyncOffset}")
            }
            notifyHasOfflineData()
        }
    } else {
        gotoSyncState(PenService.SyncState.END)
        if (getActiveBookId() != null) {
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
