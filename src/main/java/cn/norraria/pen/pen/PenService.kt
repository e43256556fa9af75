/*
 * Bridges the pen SDK controller to the app: it scans for pens, connects and disconnects, stores
 * live dots and runs a step-by-step sync of dots saved on the pen while it was offline. init
 * registers the SDK message, dot and offline-data listeners and starts the dot handler, so nothing
 * arrives here before it runs. Live dots go from onReceiveDot into dotsQueue with a wakeup on
 * dotWakeupChannel, and handleDot either stores them in the book or keeps them as temporary dots
 * when no book is active. Offline sync moves through SyncState in step order (check pen, check
 * temporary data, prepare, sync pen, sync temporary, end, back to idle), and timed steps fall
 * through to the next state on timeout. Dot and book subscribers are kept in maps with reverse
 * identity indexes, so each subscriber listens to one key at a time.
 */
package cn.norraria.pen.pen

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.norraria.pen.MyApp
import cn.norraria.pen.dialog.LoadingDialog
import cn.norraria.pen.model.BookDot
import cn.norraria.pen.model.BookPageSettings
import cn.norraria.pen.model.PenOfflineRecordEntity
import cn.norraria.pen.room.getDatabase
import cn.norraria.pen.service.BookService
import cn.norraria.pen.store.getBookConfigs
import cn.norraria.pen.store.getLastBookId
import cn.norraria.pen.ui.BookPagesActivity
import cn.norraria.pen.utils.showToast
import com.galvero.pen.DPenCtrl
import com.galvero.pen.PaperSize
import com.galvero.pen.penmsg.PenMsg
import com.galvero.structure.AFDot
import com.galvero.structure.DotType
import com.tencent.bugly.crashreport.CrashReport
import java.util.Date
import java.util.IdentityHashMap
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject

object PenService {
    /**
     * Created on first use, so every access shares the same SDK instance.
     */
    internal val penCtrl by lazy {
        DPenCtrl.getInstance()
    }

    private val _devices = MutableLiveData<List<PenDevice>>()
    private val _connectStatus = MutableLiveData(ConnectStatus.IDLE)
    private val _penInfo = MutableLiveData<PenInfo>()

    val devices: LiveData<List<PenDevice>> = _devices
    /**
     * Keyed by MAC, so a repeated advertisement replaces the earlier entry instead of adding a
     * duplicate.
     */
    private val deviceMap = mutableMapOf<String, PenDevice>()
    /**
     * Set when the connected message (2) arrives; cleared by the failure and disconnect messages
     * and by onPenDisconnected.
     */
    var connectedDevice: PenDevice? = null
        internal set
    /**
     * Holds the target pen while an attempt is pending; when the disconnect message arrives with
     * this still set, a new connection is started to it.
     */
    var connectingDevice: PenDevice? = null
        internal set
    val connectStatus: LiveData<ConnectStatus> = _connectStatus
    val penInfo: LiveData<PenInfo> = _penInfo
    /**
     * Taken from bookConfigs by the book number of each live dot, and used for the page-settings
     * update.
     */
    private var activeBookConfig: BookConfig? = null
    var isScanning = false
        private set
    /**
     * Job running doConnectAsync; cancelled before each new attempt and once the connected message
     * arrives.
     */
    private var connectTimeoutJob: Job? = null

    private var bookConfigs: List<BookConfig> = listOf()

    /**
     * Filled on the SDK dot callback and read elsewhere, so every access locks on the list itself.
     */
    internal val dotsQueue = LinkedList<BookDot>()
    /**
     * Built with the default rendezvous capacity, so a send suspends until a receiver takes it.
     */
    internal val dotWakeupChannel: Channel<Unit> = Channel()

    /**
     * Count reported by the pen while in CHECKING_PEN; sync uses it to choose between SYNCING_PEN
     * and SYNCING_TMP.
     */
    internal var penOfflineDotsCount = 0

    /**
     * Milliseconds left on the current state's timeout; requestOfflineData resets it to 3000, so
     * each batch pushes the deadline back.
     */
    private val syncStateTimeout = AtomicLong(0)
    private var syncStateTimeoutJob: Job? = null

    enum class ConnectStatus {
        IDLE,
        CONNECTING,
        CONNECT_SUCCESS, // 连接成功
        CONNECT_FAILURE, // 连接失败
        DISCONNECTED // 断开连接
    }

    /**
     * gotoSyncState uses step to log any backward move; END to IDLE is the only backward move it
     * accepts silently.
     */
    enum class SyncState(val step: Int) {
        IDLE(0),
        CHECKING_PEN(1),
        CHECKING_TMP(2),
        PREPARE_SYNC(3), // 可以进行同步的状态
        SYNCING_PEN(4),
        SYNCING_TMP(5),
        END(6),
    }

    internal var syncState = SyncState.IDLE

    interface BookSubscriber {
        fun onDrawingOnPage(page: Int)
    }

    interface DotSubscriber {
        fun onAddPenDot(dot: BookDot)
        fun onAddPenDots(dots: List<BookDot>)
    }

    /**
     * Book subscribers grouped by book id; the list is copied under this map's lock before
     * callbacks run.
     */
    private val bookSubscribers = mutableMapOf<Long, MutableList<BookSubscriber>>()
    /**
     * Reverse index by reference identity, so two subscribers that compare equal still keep
     * separate entries.
     */
    private val bookSubscriberKeys = IdentityHashMap<BookSubscriber, Long>()
    /**
     * Dot subscribers grouped by (book id, page).
     */
    private val dotSubscribers = mutableMapOf<Pair<Long, Int>, MutableList<DotSubscriber>>()
    private val dotSubscriberKeys = IdentityHashMap<DotSubscriber, Pair<Long, Int>>()

    /**
     * Offline dots still to read from the pen; each batch subtracts its readCnt, and zero or below
     * ends the pen phase.
     */
    internal var remainPenDotCount = 0

    /**
     * Emits a book id after its page settings have been saved.
     */
    val updatePageSettingsEvent = MutableSharedFlow<Long>()

    /**
     * Saved progress of the current offline transfer, kept so the next offset can be stored and
     * deleted when done.
     */
    internal var lastPenOfflineRecord: PenOfflineRecordEntity? = null

    /**
     * Each config becomes a PaperSize whose bookNum is its list index, so a dot's book_no later
     * indexes bookConfigs directly. Width and height are converted from mm to pt and truncated by
     * toInt.
     */
    fun setBookConfigs(configs: List<BookConfig>) {
        Log.d(TAG, "setBookConfigs: $configs")

        val paperSizes = ArrayList(configs.mapIndexed { i, c ->
            PaperSize().apply {
                this.pageFrom = c.firstPage
                // pageTo is inclusive, e.g. firstPage 1 with 10 pages gives 1..10.
                this.pageTo = c.firstPage + c.pageCount - 1
                this.width = c.width.mm2pt().toInt()
                this.height = c.height.mm2pt().toInt()
                this.bookNum = i
            }
        })

        penCtrl.SetPaperSize(paperSizes)
        bookConfigs = configs
    }

    private fun onDeviceListChange() {
        // Publishes a fresh list ordered by MAC, so the UI order stays fixed whatever order
        // advertisements arrive in.
        _devices.value = deviceMap.values.sortedBy { it.macAddress }
    }

    /**
     * Called on the SDK dot callback. Dots are dropped while no pen is connected; with no active
     * book the dot is still queued, with book id -1, which handleDot sends to temporary storage.
     */
    private fun onReceiveDot(dot: AFDot) {
        if (connectedDevice == null) {
            Log.w(TAG, "handleDot: not connected")
            return
        }
        if (activeBookId == null) {
            Log.w(TAG, "handleDot: no book is set!")
        }
        // A book_no outside bookConfigs leaves the previous config in place.
        bookConfigs.getOrNull(dot.book_no)?.let { activeBookConfig = it }
        val bookDot = toTempBookDot(dot, activeBookId ?: -1L)
        synchronized(dotsQueue) {
            dotsQueue.add(bookDot)
        }
        CoroutineScope(Dispatchers.Main).launch { sendDotWakeup() }
    }

    private var activeBookId: Long? = null

    fun getActiveBookId() = activeBookId

    /**
     * Runs at most once per raised needUpdatePageSettings flag and does nothing when the config
     * has zero width or height. The flag is cleared only after the update succeeds, so a thrown
     * error leaves it set and the next dot tries again.
     */
    private suspend fun updatePageSettingsIfNeeded() {
        if (!needUpdatePageSettings) {
            return
        }
        val bookId = activeBookId ?: return
        val config = activeBookConfig ?: return
        if (config.width == 0F || config.height == 0F) {
            return
        }
        val bookPageSettings = BookPageSettings(
            config.width.mm2pt(),
            config.height.mm2pt(),
            config.top.mm2pt(),
            config.bottom.mm2pt(),
            config.left.mm2pt(),
            config.right.mm2pt(),
            config.lines
        )
        BookService.updateBookPageSettings(bookId, bookPageSettings)
        needUpdatePageSettings = false
        updatePageSettingsEvent.emit(bookId)
    }

    /**
     * Book id -1 marks a dot with no active book; it goes to temporary storage with no page
     * notifications. Any error is logged and swallowed, so one bad dot does not stop the caller's
     * loop.
     */
    internal suspend fun handleDot(bookDot: BookDot) {
        try {
            if (bookDot.bookId == -1L) {
                addTmpDot(bookDot)
                return
            }
            updatePageSettingsIfNeeded()

            BookService.createBookDot(bookDot)
            onDrawingOnPage(bookDot.page)
            notifyDotSubscriber(bookDot.bookId, bookDot.page, bookDot)
        } catch (e: Throwable) {
            Log.e(TAG, "handleDot: ", e)
        }
    }

    private suspend fun addTmpDot(dot: BookDot) {
        BookService.appendTmpDot(dot)
    }

    private fun startDotHandler() {
        CoroutineScope(Dispatchers.Main).launch { runDotHandlerAsync(this) }
    }

    private fun notifyDotSubscriber(bookId: Long, page: Int, dot: BookDot) {
        // The list is copied under the lock and the callbacks run outside it, so a subscriber may
        // subscribe or unsubscribe from its own callback without deadlock or a changed list.
        val subscribers = synchronized(dotSubscribers) {
            dotSubscribers[bookId to page].orEmpty().toList()
        }
        subscribers.forEach {
            // Each callback is wrapped, so a throwing subscriber cannot stop the others from being
            // told.
            try {
                it.onAddPenDot(dot)
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Batch form of the page notification, using the same copy-then-call pattern.
     */
    internal fun notifyDotSubscriber(bookId: Long, page: Int, dots: List<BookDot>) {
        val subscribers = synchronized(dotSubscribers) {
            dotSubscribers[bookId to page].orEmpty().toList()
        }
        subscribers.forEach {
            try {
                it.onAddPenDots(dots)
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Tells every subscriber of the book which page is being drawn on, copying the list first as
     * the dot notifications do.
     */
    internal fun notifyBookSubscriber(bookId: Long, page: Int) {
        var subscribers = synchronized(bookSubscribers) {
            bookSubscribers[bookId].orEmpty().toList()
        }
        subscribers.forEach {
            try {
                it.onDrawingOnPage(page)
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * False when no last book id is stored or when that id no longer matches a book.
     */
    internal suspend fun hasLastBook(): Boolean {
        val bookId = getLastBookId() ?: return false
        return BookService.findBookByLocalId(bookId) != null
    }

    /**
     * Cancels any attempt still pending so that only one connect job runs at a time.
     */
    private fun doConnect() {
        connectTimeoutJob?.cancel()
        connectTimeoutJob = CoroutineScope(Dispatchers.Main).launch {
            doConnectAsync()
        }
    }

    /**
     * Drops the colons and adds a prefix, e.g. "AA:BB:CC:DD:EE:FF" gives "CAABBCCDDEEFF".
     */
    fun getDeviceNameByMac(mac: String): String {
        return "C" + mac.replace(":", "")
    }

    /**
     * When a pen is already connected, only a disconnect is sent; the disconnect message then sees
     * connectingDevice set and calls doConnect.
     */
    fun connect(device: PenDevice) {
        connectingDevice = device
        _connectStatus.value = ConnectStatus.CONNECTING
        if (connectedDevice != null) {
            penCtrl.disconnect()
        } else {
            doConnect()
        }
    }

    fun disconnect() {
        penCtrl.disconnect()
    }

    /**
     * Dispatches SDK messages by type; messages may arrive off the main thread, which is why most
     * LiveData updates here use postValue.
     */
    private fun handlePenMessage(msg: PenMsg) {
        when (msg.penMsgType) {
            // device advertisement found while scanning
            5 -> {
                val contentInfo: JSONObject = msg.contentByJSONObject
                // Keeps the last 17 characters, the length of a colon-separated MAC such as
                // "AA:BB:CC:DD:EE:FF".
                val mac = contentInfo.getString(PenConst.JSON_KEY_MAC).takeLast(17)
                val name = contentInfo.getString(PenConst.JSON_KEY_PEN_NAME)
                val device = PenDevice(name, mac, System.currentTimeMillis())
                deviceMap[device.macAddress] = device
                onDeviceListChange()
            }

            // battery level
            7 -> {
                val contentInfo: JSONObject = msg.contentByJSONObject
                // Keeps the low four bits, then asks for flash usage; the flash reply (10) builds
                // PenInfo with this stored battery value, so the battery message must come first.
                penInfoBattery = contentInfo.getInt(PenConst.JSON_KEY_BATTERY) and 0x0F
                penCtrl.GetFlashUsedAmount()
            }

            // firmware version
            8 -> {
                val device = connectedDevice ?: return
                val contentInfo: JSONObject = msg.contentByJSONObject
                device.firmware = contentInfo.getString("STRING_FWVER")
            }

            // flash used amount
            10 -> {
                val device = connectedDevice ?: return
                val name = device.name
                val contentInfo: JSONObject = msg.contentByJSONObject
                val penInfo = PenInfo(
                    name,
                    penInfoBattery,
                    contentInfo.getLong(PenConst.JSON_KEY_FLASH_USED),
                    penCtrl.GetFlashCapacity()
                )
                _penInfo.postValue(penInfo)
            }

            // offline dots memory offset
            9 -> {
                // Marks the offline count as received, so onSyncOfflineDataEnd does not report it
                // as missing.
                bugFlagCheckPenOfflineCount = false
                val contentInfo: JSONObject = msg.contentByJSONObject
                onReceivePenOfflineCount(contentInfo.getInt(PenConst.JSON_KEY_DOT_COUNT))
            }

            // connected
            2 -> {
                penCtrl.getOfflineAvailableCnt()
                // Promotes the pending pen to connected; connectingDevice must be non-null here,
                // or the following !! lines throw.
                connectedDevice = connectingDevice
                connectingDevice = null

                lastDeviceMac = connectedDevice!!.macAddress

                connectTimeoutJob?.cancel()
                // The SDK paper sizes are reloaded on each connection from stored configs.
                setBookConfigs(getBookConfigs())
                _connectStatus.postValue(ConnectStatus.CONNECT_SUCCESS)

                showToast("已连接")

                // Makes the connected pen appear in the list even when it was never seen in a
                // scan.
                if (!deviceMap.contains(connectedDevice!!.macAddress)) {
                    deviceMap[connectedDevice!!.macAddress] = connectedDevice!!
                    onDeviceListChange()
                }
                // Starts the offline check with a new-connection flag; it does nothing unless sync
                // is idle.
                checkOfflineData(isNewConnected = true)

                CoroutineScope(Dispatchers.Main).launch {
                    onConnectedAsync()
                }
            }

            // connect error
            3, 176 -> {
                // Failure clears the pending target, so the disconnect handling below will not
                // retry it.
                connectingDevice = null
                _connectStatus.postValue(ConnectStatus.CONNECT_FAILURE)
                showToast("连接失败")
                onPenDisconnected()
            }

            // disconnected
            4 -> {
                connectedDevice = null
                _connectStatus.postValue(ConnectStatus.DISCONNECTED)
                // A pending target means connect() disconnected on purpose to switch pens, so the
                // new attempt starts here.
                if (connectingDevice != null) {
                    doConnect()
                } else {
                    showToast("连接断开")
                }
                onPenDisconnected()
                CoroutineScope(Dispatchers.Main).launch {
                    onDisconnectedAsync()
                }
            }
        }
    }

    private var penInfoBattery = 0
    private var checkOfflineNewConnected = false


    internal var needUpdatePageSettings = false

    /**
     * Runs the offline-data notice on the main thread.
     */
    internal fun notifyHasOfflineData() {
        CoroutineScope(Dispatchers.Main).launch {
            notifyHasOfflineDataAsync()
        }
    }

    private var syncBookId: Long? = null
    val syncBookIdLiveData = MutableLiveData<Long?>(null)

    /**
     * Uses postValue so callers on any thread can update it.
     */
    fun updateSyncBookId(id: Long?) {
        syncBookId = id
        syncBookIdLiveData.postValue(id)
    }

    private var bugFlagCheckPenOfflineCount = false

    private var lastDeviceMac = ""

    /**
     * stopScanning clears deviceMap, so the published list is empty until new advertisements
     * arrive.
     */
    fun refresh() {
        stopScanning()
        onDeviceListChange()
        startScanning()
    }

    fun init() {
        penCtrl.setContext(MyApp.INSTANCE)

        penCtrl.setListener(::handlePenMessage)

        penCtrl.setDotListener { onReceiveDot(it) }

        // Each offline batch is handled on the main thread and ignored unless the state is
        // SYNCING_PEN. Example: 450 dots remaining give batches of 200, 200 and 50, moving
        // nextPenDotOffset to 200, 400 and 450; after the last one remainPenDotCount is 0.
        penCtrl.setOffLineDataListener { afDots, info ->
            Log.d(
                TAG,
                "syncOfflineData: ${afDots.size} ${nextPenDotOffset} $remainPenDotCount $info ${Thread.currentThread().name}"
            )
            CoroutineScope(Dispatchers.Main).launch {
                if (syncState != SyncState.SYNCING_PEN) {
                    return@launch
                }
                val readCnt = info.getInt("readCnt")
                remainPenDotCount -= readCnt
                nextPenDotOffset += readCnt
                for (dot in afDots) {
                    try {
                        syncPenDot(dot)
                    } catch (e: Throwable) {
                        Log.e(TAG, "syncOfflineData: ", e)
                    }
                }

                // While dots remain, the next offset is saved before the next batch is requested,
                // so progress is kept in the database between batches.
                if (remainPenDotCount > 0) {
                    val record = lastPenOfflineRecord?.copy(nextSyncOffset = nextPenDotOffset) ?: PenOfflineRecordEntity(
                        connectedDevice?.macAddress ?: "",
                        nextPenDotOffset,
                        Date()
                    )
                    getDatabase().penDao().insert(record)
                    lastPenOfflineRecord = record
                    requestOfflineData()
                } else {
                    // 所有数据已经收到
                    Log.d(TAG, "All offline dots received")
                    // Once everything is read, the pen is asked to delete its offline data and the
                    // saved progress record is removed.
                    penCtrl.requestDeleteOfflineData()
                    lastPenOfflineRecord?.let {
                        getDatabase().penDao().delete(it)
                    }
                    lastPenOfflineRecord = null
                    gotoSyncState(SyncState.SYNCING_TMP)
                }
            }
        }

        startDotHandler()
    }

    /**
     * Cancels any pending timeout first so that an old timer cannot fire into the new state, then
     * runs the new state's action.
     */
    internal fun gotoSyncState(state: SyncState) {
        syncStateTimeoutJob?.cancel()
        val preState = syncState
        syncState = state

        Log.d(TAG, "updateSyncState: $preState -> $state")

        if (preState.step > state.step && (preState != SyncState.END || state != SyncState.IDLE)) {
            Log.w(TAG, "updateSyncState: 状态转移错误 $preState -> $state")
        }
        when (state) {
            SyncState.IDLE -> {

            }

            // The flag stays set until the count message (9) arrives; if it is still set at the
            // end, a report is posted. With no count within 1000 ms the state moves on to
            // CHECKING_TMP.
            SyncState.CHECKING_PEN -> {
                bugFlagCheckPenOfflineCount = true
                gotoSyncStateTimeout(state, 1000, SyncState.CHECKING_TMP)
                val cnt = penCtrl.getOfflineAvailableCnt()
                Log.d(TAG, "offlineAvailableCnt: $cnt")
                // The async count check is started only when the SDK returns a count of zero or
                // more.
                if (cnt >= 0) {
                    CoroutineScope(Dispatchers.Main).launch {
                        checkPenOfflineCountAsync()
                    }
                }
            }

            SyncState.CHECKING_TMP -> checkTmpData()
            SyncState.PREPARE_SYNC -> {}
            // Gives 3000 ms per batch before falling through to SYNCING_TMP; requestOfflineData
            // refreshes the counter.
            SyncState.SYNCING_PEN -> {
                gotoSyncStateTimeout(state, 3000, SyncState.SYNCING_TMP)
                requestOfflineData()
            }

            SyncState.SYNCING_TMP -> syncTmpDot()
            SyncState.END -> {
                // Closes any sync dialog, then onSyncOfflineDataEnd returns the state to IDLE.
                syncLoadingDialog?.dismiss()
                syncLoadingDialog = null
                onSyncOfflineDataEnd()
            }
        }
    }


    /**
     * Counts down in 100 ms steps; getAndAdd returns the value before subtracting. With 1000 ms it
     * waits about ten steps, but a reset of syncStateTimeout during the wait lengthens it. It
     * changes state only if the machine is still in the state it was started for.
     */
    private fun gotoSyncStateTimeout(
        state: SyncState,
        timeout: Long,
        nextState: SyncState
    ) {
        syncStateTimeout.set(timeout)
        syncStateTimeoutJob = CoroutineScope(Dispatchers.Main).launch {
            var remainTime = syncStateTimeout.getAndAdd(-100L)
            while (remainTime > 0) {
                delay(min(remainTime, 100))
                remainTime = syncStateTimeout.getAndAdd(-100L)
            }
            if (syncState == state) {
                Log.d(TAG, "timeout: $state 超时")
                gotoSyncState(nextState)
                showToast("$state 超时")
                if (state == SyncState.SYNCING_PEN) {
                    CrashReport.postCatchedException(
                        RuntimeException(
                            "${connectedDevice} 笔离线数据传输超时 $nextPenDotOffset $remainPenDotCount"
                        )
                    )
                }
            }
        }
    }

    internal var syncLoadingDialog: LoadingDialog? = null
    /**
     * Starts the pen phase only when the pen reported offline dots; otherwise it goes straight to
     * the temporary-dot phase.
     */
    fun sync(bookId: Long) {
        updateSyncBookId(bookId)
        if (penOfflineDotsCount > 0) {
            gotoSyncState(SyncState.SYNCING_PEN)
        } else {
            gotoSyncState(SyncState.SYNCING_TMP)
        }
        CoroutineScope(Dispatchers.Main).launch {
            showSyncLoadingAfterDelay()
        }
        Log.d(TAG, "sync: $syncBookId")

    }

    internal var nextPenDotOffset = 0
    /**
     * Does nothing unless sync is idle; otherwise resets the count and saved record and begins
     * CHECKING_PEN.
     */
    internal fun checkOfflineData(isNewConnected: Boolean) {
        // 检测是否有脱机数据
        if (syncState != SyncState.IDLE) {
            return
        }
        updateSyncBookId(null)
        checkOfflineNewConnected = isNewConnected
        penOfflineDotsCount = 0
        lastPenOfflineRecord = null
        gotoSyncState(SyncState.CHECKING_PEN)
        Log.d(TAG, "checkOfflineData: $isNewConnected")
    }

    private fun checkTmpData() {
        CoroutineScope(Dispatchers.Main).launch {
            checkTmpDataAsync()
        }
    }

    internal fun requestUpdatePenInfo() {
        penCtrl.requestBatInfo()
    }

    /**
     * Restarts any running scan; a non-zero SDK result is treated as failure, shown in a toast,
     * and false is returned.
     */
    fun startScanning(): Boolean {
        if (isScanning) stopScanning()
        try {
            val result = penCtrl.btStartForPeripheralsList(MyApp.INSTANCE)
            Log.d(TAG, "startScanning: $result")
            if (result != 0) throw RuntimeException("error result code $result")
        } catch (e: Throwable) {
            showToast("无法扫描：${e.message}")
            Log.e(TAG, "startScanning: ", e)
            return false
        }
        isScanning = true
        // The connected pen is added back because stopScanning cleared deviceMap.
        connectedDevice?.let {
            deviceMap[it.macAddress] = it
            onDeviceListChange()
        }
        return true
    }

    fun stopScanning() {
        try {
            penCtrl.btStopSearchPeripheralsList()
        } catch (e: Throwable) {
            Log.e(TAG, "stopScanning: ", e)
        }
        // The device map is cleared even when the SDK stop call throws.
        deviceMap.clear()
        isScanning = false
    }

    /**
     * Only valid in SYNCING_PEN; resetting the timeout gives each batch its own 3000 ms window.
     */
    private fun requestOfflineData() {
        if (syncState != SyncState.SYNCING_PEN) return
        syncStateTimeout.set(3000)
        // request at most 200 dots per batch
        penCtrl.requestOfflineDataWithRange(nextPenDotOffset, min(200, remainPenDotCount).toLong())
    }

    /**
     * Builds a BookDot on the pen layer, stamped with the current time; pen-up is derived from the
     * dot type.
     */
    private fun toTempBookDot(dot: AFDot, bookId: Long) = BookDot(
        bookId,
        0L,
        dot.page,
        dot.X,
        dot.Y,
        dot.type == DotType.PEN_ACTION_UP.value,
        DotLayer.PEN,
        Date()
    )

    /**
     * Requires syncBookId, which sync sets before the pen phase begins; a null value throws.
     */
    private suspend fun syncPenDot(dot: AFDot) {
        val bookId = syncBookId!!
        val bookDot = toTempBookDot(dot, bookId)
        addTmpDot(bookDot)
    }

    private fun syncTmpDot() {
        // The id is read before the coroutine launches, so later changes do not affect this run.
        val bookId = syncBookId!!
        CoroutineScope(Dispatchers.Main).launch {
            syncTmpDotAsync(bookId)
        }
    }

    /**
     * Returns to IDLE and clears the sync book; a still-set flag means the pen never reported its
     * offline count.
     */
    private fun onSyncOfflineDataEnd() {
        gotoSyncState(SyncState.IDLE)
        updateSyncBookId(null)
        if (bugFlagCheckPenOfflineCount) {
            CrashReport.postCatchedException(RuntimeException("没有收到 PEN_CUR_MEMOFFSET 笔MAC: $lastDeviceMac"))
        }
    }

    /**
     * Null clears the book at once; other ids are handled asynchronously.
     */
    fun setActiveBookId(bookId: Long?) {
        if (bookId == null) {
            setBookId(null)
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            setActiveBookIdAsync(bookId)
        }
    }

    /**
     * willJoinBook is true only when going from no book to a book. In PREPARE_SYNC the new book
     * starts the sync; otherwise a newly joined book with a connected pen schedules a delayed
     * offline check.
     */
    internal fun setBookId(bookId: Long?) {
        val willJoinBook = activeBookId == null && bookId != null
        activeBookId = bookId
        var newJoinBook = false
        if (bookId != null && syncState == SyncState.PREPARE_SYNC) {
            sync(bookId)
            newJoinBook = true
        }
        if (willJoinBook && !newJoinBook) {
            if (connectedDevice != null) {
                CoroutineScope(Dispatchers.Unconfined).launch {
                    checkOfflineDataAfterDelay()
                }
            }
        }
    }

    /**
     * Pushes the sync state to END, which in turn resets it to IDLE.
     */
    private fun onPenDisconnected() {
        connectedDevice = null
        gotoSyncState(SyncState.END)
    }

    /**
     * A count that arrives outside CHECKING_PEN is ignored, so a late reply cannot restart a
     * finished check.
     */
    internal fun onReceivePenOfflineCount(cnt: Int) {
        if (syncState == SyncState.CHECKING_PEN) {
            penOfflineDotsCount = cnt
            gotoSyncState(SyncState.CHECKING_TMP)
        } else {
            Log.d(TAG, "onReceivePenOfflineCount: 不在预期状态内，忽略离线数据检查")
        }
    }

    /**
     * Needs an active book; the pages screen is opened only while no sync is running.
     */
    private fun onDrawingOnPage(page: Int) {
        activeBookId?.let {
            notifyBookSubscriber(it, page)
            if (syncState == SyncState.IDLE) {
                BookPagesActivity.start(it)
            }
        }
    }

    private const val TAG = "PenService"


    /**
     * Removes any earlier registration first, so a subscriber listens to only one (book, page) at
     * a time.
     */
    fun subscribe(bookId: Long, page: Int, subscriber: DotSubscriber) {
        unsubscribe(subscriber)
        val key = bookId to page
        synchronized(dotSubscribers) {
            dotSubscribers[key].let {
                if (it == null) {
                    dotSubscribers[key] = mutableListOf(subscriber)
                } else {
                    it.add(subscriber)
                }
            }
            dotSubscriberKeys[subscriber] = key
        }
    }

    /**
     * The subscriber is removed from its list, but an emptied list stays in the map.
     */
    fun unsubscribe(subscriber: DotSubscriber) {
        synchronized(dotSubscribers) {
            val key = dotSubscriberKeys[subscriber]
            if (key != null) {
                dotSubscribers[key]!!.remove(subscriber)
                dotSubscriberKeys.remove(subscriber)
            }
        }
    }

    /**
     * Same move-on-subscribe behaviour as the page subscription, keyed by book id.
     */
    fun subscribe(bookId: Long, subscriber: BookSubscriber) {
        unsubscribe(subscriber)
        synchronized(bookSubscribers) {
            bookSubscribers[bookId].let {
                if (it == null) {
                    bookSubscribers[bookId] = mutableListOf(subscriber)
                } else {
                    it.add(subscriber)
                }
            }
            bookSubscriberKeys[subscriber] = bookId
        }
    }

    /**
     * Uses the identity index to find the book, so an unknown subscriber is ignored.
     */
    fun unsubscribe(subscriber: BookSubscriber) {
        synchronized(bookSubscribers) {
            val key = bookSubscriberKeys[subscriber]
            if (key != null) {
                bookSubscribers[key]!!.remove(subscriber)
                bookSubscriberKeys.remove(subscriber)
            }
        }
    }
}
