/*
 * Stores each book page's pen dots, each book's pen settings and one shared temporary dot file as
 * append-only files, one base64 line per record, in the app's private directories. Writers get a
 * cached, buffered appending sink per key (a bookId-page pair, a bookId, or TMP_DOTS_KEY) from
 * getSink, which also sets a 200 ms flush deadline and a 10 s idle deadline that startCheckLoop's
 * 100 ms poll acts on. Readers flush that key's sink before opening a separate source, and
 * deletion closes the cached sink before removing the file. Locks nest as checkLoopLock, then
 * sinkMapLock, then the per-sink mutex from lockSink.
 */
package cn.norraria.pen.service

import android.content.Context.MODE_PRIVATE
import android.util.Log
import android.util.SparseArray
import cn.norraria.pen.MyApp
import cn.norraria.pen.model.BookDot
import cn.norraria.pen.model.BookPenSettings
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okio.BufferedSink
import okio.BufferedSource
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.toByteString
import okio.Sink
import okio.Source
import okio.appendingSink
import okio.buffer
import okio.source

/**
 * Being an object, its maps and locks are shared by every caller in the process.
 */
object BookSerializer {


    private const val TAG = "BookSerializer"

    /**
     * Used both as the sinkMap key and as the temp file's name, so it cannot clash with the Pair
     * and Long keys of book files.
     */
    private const val TMP_DOTS_KEY = "tmp-dots"

    init {
        CoroutineScope(Dispatchers.IO).launch { checkLoop() }
    }

    fun getDotFile(bookId: Long, page: Int): File {
        // getDir creates the directory when missing; bookId 7, page 3 gives book_dots/dots-7-3.
        val dir = MyApp.INSTANCE.getDir("book_dots", MODE_PRIVATE)
        return dir.resolve("dots-$bookId-$page")
    }

    private fun getTmpDotFile(): File {
        val dir = MyApp.INSTANCE.getDir("book_dots", MODE_PRIVATE)
        return dir.resolve(TMP_DOTS_KEY)
    }

    fun getPenSettingsFile(bookId: Long): File {
        val dir = MyApp.INSTANCE.getDir("book_pen_settings", MODE_PRIVATE)
        return dir.resolve("pen-settings-$bookId")
    }

    /**
     * Returns 0 for a file that does not exist.
     */
    fun getFileLength(file: File): Long = file.length()

    suspend fun deleteDotFile(bookId: Long, page: Int) {
        deleteFile(bookId to page, getDotFile(bookId, page))
    }

    suspend fun deletePenSettingsFile(bookId: Long) {
        deleteFile(bookId, getPenSettingsFile(bookId))
    }

    private suspend fun deleteTmpDotFile() {
        deleteFile(TMP_DOTS_KEY, getTmpDotFile())
    }

    private suspend fun deleteFile(key: Any, file: File) {
        // A missing file needs no locking, so this returns before any lock is taken.
        if (!file.exists()) {
            return
        }
        // Holding checkLoopLock keeps the loop from flushing or closing this sink, and getSink
        // from reopening it, while the file is being removed.
        checkLoopLock.withLock {
            val sink = sinkMapLock.withLock {
                sinkMap[key]
            }
            if (sink != null) {
                // Closing under the sink's own mutex means no append can land between the close
                // and the delete; the closed sink stays in sinkMap until getSink replaces it or
                // the loop expires it.
                lockSink(sink) {
                    close()
                    deleteFileOrLog(file, key)
                }
            } else {
                deleteFileOrLog(file, key)
            }
        }
    }

    internal fun deleteFileOrLog(file: File, key: Any?) {
        // Failure is only logged and reported, never thrown, so callers carry on as if the file
        // were gone.
        if (!file.delete()) {
            Log.w(TAG, "deleteFile: failed: $file")
            CrashReport.postCatchedException(RuntimeException("删除文件失败 $key $file"))
        }
    }

    /**
     * One open sink per key; entries are added by getSink and removed by the check loop.
     */
    internal val sinkMap = mutableMapOf<Any, BufferedSink>()
    internal val sinkMapLock = Mutex()

    /**
     * Idle deadline in epoch millis per sink, written by updateSink and read by the loop, both
     * under checkLoopLock.
     */
    internal val sinkTTLMap = mutableMapOf<BufferedSink, Long>()

    /**
     * Pending flush deadline per sink; an entry exists only while written data has not yet been
     * flushed by the loop.
     */
    internal val sinkFlushTimeMap = mutableMapOf<BufferedSink, Long>()

    internal val checkLoopLock = Mutex()

    suspend fun flushDotSink(bookId: Long, page: Int) {
        flushSink(bookId to page)
    }

    suspend fun flushPenSettingsSink(bookId: Long) {
        flushSink(bookId)
    }

    /**
     * Takes sinkMapLock but not checkLoopLock; does nothing when the key has no cached sink.
     */
    private suspend fun flushSink(key: Any) {
        sinkMapLock.withLock {
            // A sink closed by deleteFile stays in sinkMap until the check loop drops it, and has
            // nothing left to flush.
            val sink = sinkMap[key]?.takeIf { it.isOpen } ?: return
            lockSink(sink) {
                flush()
            }
        }
    }

    // 定期 flush 写入的数据，并关闭过期的 sink
    private fun startCheckLoop() {
        CoroutineScope(Dispatchers.IO).launch {
            while (true) {
                delay(100)
                checkLoopLock.withLock {
                    val now = System.currentTimeMillis()
                    // Copies the map so sinkMapLock is not held while sinks are flushed or closed.
                    val sinks = sinkMapLock.withLock { sinkMap.toList() }
                    for ((key, sink) in sinks) {
                        // A sink with no TTL entry counts as expired because of the 0 default.
                        if (now >= (sinkTTLMap[sink] ?: 0L)) {
                            lockSink(sink) {
                                close()
                            }
                            sinkMapLock.withLock {
                                sinkMap.remove(key)
                            }
                            sinkTTLMap.remove(sink)
                            sinkFlushTimeMap.remove(sink)
                        } else {
                            val flushTime = sinkFlushTimeMap[sink]
                            // A sink that deleteFile closed is not flushed; it closes on its TTL.
                            if (flushTime != null && now >= flushTime && sink.isOpen) {
                                lockSink(sink) {
                                    flush()
                                }
                                // Dropping the deadline stops repeat flushes until the next write
                                // calls updateSink again.
                                sinkFlushTimeMap.remove(sink)
                            }
                        }
                    }
                }
            }
        }
    }

    // 10s 未使用的 sink 会被关闭，写入 200ms 后 flush
    private fun updateSink(sink: BufferedSink) {
        // Each write pushes both deadlines forward: a write at t=1000 is flushed at the first poll
        // at or after 1200 and the sink closes at 11000 unless written again.
        sinkTTLMap[sink] = System.currentTimeMillis() + 10000
        sinkFlushTimeMap[sink] = System.currentTimeMillis() + 200
    }

    private suspend fun getDotSink(bookId: Long, page: Int): BufferedSink {
        return getSink(bookId to page, getDotFile(bookId, page))
    }

    private suspend fun getPenSettingsSink(bookId: Long): BufferedSink {
        return getSink(bookId, getPenSettingsFile(bookId))
    }

    private suspend fun getTmpDotSink(): BufferedSink {
        return getSink(TMP_DOTS_KEY, getTmpDotFile())
    }

    /**
     * Returns the cached sink when it is still open, otherwise opens a new appending sink on the
     * file and caches it under the key.
     */
    private suspend fun getSink(key: Any, file: File): BufferedSink {
        checkLoopLock.withLock {
            var sink: BufferedSink?
            sinkMapLock.withLock {
                sink = sinkMap[key]
            }
            if (sink == null || !sink!!.isOpen) {
                sink = file.appendingSink().buffer()
                sinkMapLock.withLock {
                    sinkMap[key] = sink!!
                }
            }
            // Every fetch counts as use, so fetching a sink for a write refreshes its deadlines.
            updateSink(sink!!)
            return sink!!
        }
    }

    /**
     * One mutex per sink object, created on first use, serialising writes, flushes and closes on
     * that sink.
     */
    private val sinkLockMap = mutableMapOf<Sink, Mutex>()
    private val sinkLockMapLock = Mutex()

    internal suspend fun <T : Sink> lockSink(sink: T, callback: suspend T.() -> Unit) {
        val lock = sinkLockMapLock.withLock {
            sinkLockMap.getOrPut(sink) {
                Mutex()
            }
        }
        // The callback runs on the IO dispatcher, so callers on other dispatchers do not block on
        // file work.
        withContext(Dispatchers.IO) {
            lock.withLock {
                sink.callback()
            }
        }
    }

    /**
     * Errors are logged, not thrown, so a failed write is silent to the caller.
     */
    suspend fun appendDot(dot: BookDot) {
        try {
            val sink = getDotSink(dot.bookId, dot.page)
            lockSink(sink) {
                writeData(dot.toBytes())
            }
        } catch (e: Throwable) {
            Log.e(TAG, "appendDot: ", e)
        }
    }

    suspend fun appendSettings(settings: BookPenSettings) {
        try {
            val sink = getPenSettingsSink(settings.bookId)
            lockSink(sink) {
                writeData(settings.toBytes())
            }
        } catch (e: Throwable) {
            Log.e(TAG, "appendSettings: ", e)
        }
    }

    suspend fun appendTmpDot(dot: BookDot) {
        try {
            val sink = getTmpDotSink()
            lockSink(sink) {
                writeData(dot.toBytes())
            }
        } catch (e: Throwable) {
            Log.e(TAG, "appendTmpDot: ", e)
        }
    }

    suspend fun readBookDots(bookId: Long, page: Int): List<BookDot> {
        val file = getDotFile(bookId, page)
        if (!file.exists()) {
            return emptyList()
        }
        flushDotSink(bookId, page)
        // Flushing first puts buffered records on disk before this separate source reads the file.
        return file.source().buffer().use {
            doReadBookDots(it)
        }
    }

    suspend fun readPenSettings(bookId: Long): List<BookPenSettings> {
        val file = getPenSettingsFile(bookId)
        if (!file.exists()) {
            return emptyList()
        }
        flushPenSettingsSink(bookId)
        return file.source().buffer().use {
            doReadPenSettings(it)
        }
    }

    // 每条数据写成一行 base64
    internal fun BufferedSink.writeData(bytes: ByteArray) {
        // Base64 contains no newline, so the newline reliably ends each record.
        writeUtf8(bytes.toByteString().base64())
        writeUtf8("\n")
    }

    /**
     * On any exception the whole read returns an empty list, dropping records already parsed.
     */
    private suspend fun <T> readData(source: BufferedSource, callback: (ByteArray) -> T): List<T> {
        try {
            return withContext(Dispatchers.IO) {
                val list = ArrayList<T>()
                while (true) {
                    val line = source.readUtf8Line() ?: break
                    // A line that is not valid base64, or not a whole record, is skipped rather than
                    // ending the read.
                    val bytes = line.decodeBase64() ?: continue
                    // A record the callback cannot parse is left out of the list.
                    runCatching { callback(bytes.toByteArray()) }.onSuccess { list.add(it) }
                }
                list
            }
        } catch (e: Throwable) {
            Log.e(TAG, "readBookDots: ", e)
        }
        return emptyList()
    }

    private suspend fun doReadBookDots(source: BufferedSource): List<BookDot> {
        return readData(source) {
            BookDot.fromBytes(it)
        }
    }

    private suspend fun doReadPenSettings(source: BufferedSource): List<BookPenSettings> {
        return readData(source) {
            BookPenSettings.fromBytes(it)
        }
    }

    /**
     * Bytes are copied verbatim without writeData's encoding, so readBookDots can parse them only
     * if the source already holds newline-separated base64 records; errors propagate to the
     * caller.
     */
    suspend fun appendDots(bookId: Long, page: Int, source: Source) {
        val sink = getDotSink(bookId, page)
        lockSink(sink) {
            writeAll(source)
        }
    }

    suspend fun appendPenSettings(bookId: Long, source: Source) {
        val sink = getPenSettingsSink(bookId)
        lockSink(sink) {
            writeAll(source)
        }
    }

    // 临时点文件中每个点占用的字节数
    private const val DOT_LENGTH = 53L

    /**
     * Reads only the on-disk length, so dots still in the temp sink's buffer are not seen until
     * flushTmpDots or the loop flushes them.
     */
    fun hasTmpDots(): Boolean {
        return getFileLength(getTmpDotFile()) > 0
    }

    fun getTmpDotsCount(): Long {
        // Each dot is a 52-char base64 line plus "\n". Integer division, so a partly written
        // trailing record is not counted; for example 120 bytes gives 2.
        return getFileLength(getTmpDotFile()) / DOT_LENGTH
    }

    suspend fun flushTmpDots(){
        flushSink(TMP_DOTS_KEY)
    }

    /**
     * Reads the temp file as it is on disk, without flushing the temp sink first, and returns the
     * re-stamped dots grouped by page.
     */
    suspend fun mergeTmpDots(bookId: Long, seq: Long): SparseArray<out List<BookDot>> {
        val file = getTmpDotFile()
        if (!file.exists()) {
            return SparseArray()
        }
        val pageDots = SparseArray<MutableList<BookDot>>()
        var index = 0
        try {
            file.source().buffer().use { source ->
                val dots = doReadBookDots(source)
                for (dot in dots) {
                    // Page is kept while book and sequence are replaced; seq 100 with three dots
                    // gives 100, 101, 102.
                    val modified = dot.copy(bookId = bookId, seq = seq + index)
                    // appendDot swallows its own errors, so a dot is grouped and counted even if
                    // writing it failed.
                    appendDot(modified)
                    if (pageDots.indexOfKey(dot.page) < 0) {
                        pageDots.put(dot.page, ArrayList())
                    }
                    pageDots[dot.page].add(modified)
                    index++
                }
            }
            // Runs only after every dot was processed; on an exception the temp file is kept,
            // while dots already appended stay in the book's page files.
            deleteTmpDotFile()
        } catch (e: Throwable) {
            Log.e(TAG, "mergeTmpDots: ", e)
        }
        Log.d(TAG, "mergeTmpDots: dots count $index  pages count: ${pageDots.size()}")
        return pageDots
    }
}
