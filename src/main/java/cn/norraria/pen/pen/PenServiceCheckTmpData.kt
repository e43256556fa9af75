package cn.norraria.pen.pen

/**
 * Offline data exists if the pen reports stored dots or local temporary dots remain; otherwise
 * syncing ends and the user returns to a book or picks one.
 */
internal suspend fun PenService.checkTmpDataAsync() {
    val hasTmpDots = cn.norraria.pen.service.BookService.hasTmpDots()
    android.util.Log.d("PenService", "checkTmpData: ${this.penOfflineDotsCount} ${hasTmpDots}")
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
                cn.norraria.pen.room.database.penDao().getPenOfflineRecord(connectDevice.macAddress)
            this.lastPenOfflineRecord?.let {
                this.nextPenDotOffset = it.nextSyncOffset
                this.remainPenDotCount -= this.nextPenDotOffset
                android.util.Log.d("PenService", "checkTmpData: sync offset ${it.nextSyncOffset}")
            }
            this.notifyHasOfflineData()
        }
    } else {
        // Nothing to sync: close the connect screen if a book is active, else ask for one.
        this.gotoSyncState(cn.norraria.pen.pen.PenService.SyncState.END)
        if (this.getActiveBookId() != null) {
            cn.norraria.pen.MyApp.currentActivityRef?.get()?.let {
                if (it is cn.norraria.pen.ui.PenConnectActivity) {
                    it.finish()
                }
            }
        } else {
            cn.norraria.pen.MyApp.INSTANCE.showPickBookDialog(sync = false, hasLastBook = hasLastBook())
        }
    }
}
