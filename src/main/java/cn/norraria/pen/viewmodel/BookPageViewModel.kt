/*
 * Holds the live state of one book page: ink dots of the edited book and of a second book shown
 * for viewing, the page's images, its settings and its audio recordings. `init` must be called
 * first with the ids and page, because it subscribes to `PenService` and starts loading stored
 * data through `BookService`. Dots from `addDot` go through a channel drained by a single loop
 * started at construction, which saves each dot before showing it. Dots from pen callbacks are
 * shown without saving here. Any dot that arrives before stored dots finish loading waits in
 * `newDots` and is merged afterwards by sequence number.
 */
package cn.norraria.pen.viewmodel

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.norraria.pen.model.BookDot
import cn.norraria.pen.model.BookImageEntity
import cn.norraria.pen.model.BookPageData
import cn.norraria.pen.model.BookPageSettings
import cn.norraria.pen.model.BookRecordingEntity
import cn.norraria.pen.pen.DotLayer
import cn.norraria.pen.pen.PenService
import cn.norraria.pen.service.BookService
import java.io.File
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookPageViewModel : ViewModel(), PenService.DotSubscriber {

    /**
     * Buffer for dots received while `isHistoryDotsLoaded` is false. `checkNewDots` merges it into
     * the edit page and empties it.
     */
    private val newDots = mutableListOf<BookDot>()

    val editBookPageData = BookPageData()
    val viewBookPageData = BookPageData()

    /**
     * Becomes true only after `getDots` has replaced both dot lists. Each `loadBookPage` resets
     * it, so dots arriving during a reload are buffered instead of being wiped by the `clear` in
     * `getDots`.
     */
    private var isHistoryDotsLoaded = false

    private var editBookId = 0L
    /**
     * -1 means no separate view book, and `getBookData` then reads settings from `editBookId`
     * instead.
     */
    private var viewBookId = -1L
    private var page = 0

    private val mutableRecordingTime = MutableLiveData("")
    val recordingTime: LiveData<String> = mutableRecordingTime

    private val mutableMessage = MutableSharedFlow<String>()
    val message: Flow<String> = mutableMessage

    private val mutableRecordingCount = MutableLiveData(0)
    val recordingCount: LiveData<Int> = mutableRecordingCount

    val pageSettings = MutableLiveData<BookPageSettings>()

    /**
     * Only the latest recording is tracked. Calling `onStartRecording` again before stopping
     * replaces these references.
     */
    private var lastRecordingJob: Job? = null
    private var lastRecordingEntity: BookRecordingEntity? = null
    private var recordingStartTime = 0L

    /**
     * Rendezvous channel: each `send` in `addDot` suspends until the loop takes the dot, and the
     * loop handles one dot at a time.
     */
    private val pendingDots = Channel<BookDot>()

    init {
        startAddDotLoop()
    }

    private fun startAddDotLoop() {
        viewModelScope.launch {
            while (isActive) {
                val dot = pendingDots.receive()
                // The database write completes before the dot reaches the edit page.
                BookService.createBookDot(dot)
                doAddNewDots(listOf(dot))
            }
        }
    }

    fun init(bookId: Long, viewBookId: Long, page: Int) {
        editBookId = bookId
        this.viewBookId = viewBookId
        this.page = page

        // The subscription uses the edit book id, so pen callbacks add to the edited page only.
        // `onCleared` removes it.
        PenService.subscribe(editBookId, page, this)

        loadBookPage()
    }

    fun addDot(x: Float, y: Float, isUp: Boolean, layer: DotLayer) {
        viewModelScope.launch {
            val dot = BookDot(editBookId, 0, page, x, y, isUp, layer, Date())
            pendingDots.send(dot)
        }
    }

    fun addImage(context: Context, uri: Uri) {
        val imageDir = context.getDir("book_images", Context.MODE_PRIVATE)
        // The random UUID keeps file names distinct when several images are added to the same book
        // page.
        val imageFile = imageDir.resolve("$editBookId-$page-${UUID.randomUUID()}.jpg")

        // Runs on the main dispatcher in its own scope, not `viewModelScope`, so the copy and
        // insert are not cancelled when the ViewModel is cleared. Only the stream copy moves to
        // the IO dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                imageFile.delete()
                withContext(Dispatchers.IO) {
                    // A null stream from the resolver throws here. The catch below logs it, and no
                    // entity is created.
                    context.contentResolver.openInputStream(uri)!!.use { inputStream ->
                        imageFile.outputStream().use { inputStream.copyTo(it) }
                    }
                }
                val imageEntity = BookImageEntity(
                    null,
                    editBookId,
                    page,
                    imageFile.absolutePath,
                    null,
                    0f,
                    0f,
                    0f,
                    1f,
                    Date(),
                    Date()
                )
                BookService.createBookImage(imageEntity)
                editBookPageData.modifyImages {
                    it.add(imageEntity)
                }
            } catch (e: Throwable) {
                Log.e(TAG, "setImage: ", e)
            }
        }
    }

    fun deleteImage(index: Int) {
        // An out-of-range index is ignored.
        val image = editBookPageData.images.getOrNull(index) ?: return
        viewModelScope.launch {
            try {
                BookService.deleteBookImage(image)
                // The stored file is removed only after the database row is deleted. If that
                // delete throws, both stay.
                image.localFile?.let { File(it).delete() }

                editBookPageData.modifyImages {
                    // Removes the deleted entry itself, as the list may have changed meanwhile.
                    it.remove(image)
                }

            } catch (e: Throwable) {
                Log.e(TAG, "deleteImage: ", e)
            }
        }
    }

    fun saveImageTransform(
        index: Int,
        translateX: Float,
        translateY: Float,
        rotation: Float,
        scale: Float
    ) {
        val image = editBookPageData.images.getOrNull(index) ?: return
        // The entity in the page list is changed in place before saving, so the shown transform
        // changes even if the update later fails.
        image.translateX = translateX
        image.translateY = translateY
        image.rotation = rotation
        image.scale = scale
        CoroutineScope(Dispatchers.Main).launch {
            try {
                BookService.updateBookImage(image)
            } catch (e: Throwable) {
                Log.e(TAG, "saveImageTransform: ", e)
            }
        }
    }

    private suspend fun getAllDotRecords(bookId: Long): List<BookDot> {
        return BookService.findBookDots(bookId, page)
    }

    /**
     * Settings, dots, images and recordings load one after another in a single coroutine, in that
     * order.
     */
    private fun loadBookPage() {
        isHistoryDotsLoaded = false
        viewModelScope.launch {
            getBookData()
            getDots()
            getImage()
            getRecordings()
        }
    }

    private suspend fun getBookData() {
        try {
            val dbBookId = if (viewBookId == -1L) editBookId else viewBookId

            // Settings come from the view book when one is set, otherwise from the edit book.
            pageSettings.value = BookService.getBookPageSettings(dbBookId)
        } catch (_: Throwable) {
            // Any failure falls back to `DEFAULT`, so observers still receive a value.
            pageSettings.value = BookPageSettings.DEFAULT
        }
    }

    fun refreshRecordings() {
        viewModelScope.launch {
            getRecordings()
        }
    }

    private suspend fun getRecordings() {
        val recordings = BookService.findPageRecordings(editBookId, page)
        // Only the count is published, not the recordings themselves.
        mutableRecordingCount.value = recordings.size
    }

    private suspend fun getImage() {
        try {
            editBookPageData.setImages(BookService.findBookImages(editBookId, page))

            viewBookPageData.setImages(BookService.findBookImages(viewBookId, page))
        } catch (e: Throwable) {
            Log.e(TAG, "getImage: ", e)
        }
    }

    private suspend fun getDots() {
        try {
            val editDots = getAllDotRecords(editBookId)
            editBookPageData.updateDots {
                it.clear()
                it.addAll(editDots)
            }
            val viewDots = getAllDotRecords(viewBookId)
            viewBookPageData.updateDots {
                it.clear()
                it.addAll(viewDots)
            }

            // Buffered dots are merged before the flag flips. Until then `doAddNewDots` keeps
            // buffering rather than appending.
            checkNewDots()
            isHistoryDotsLoaded = true
        } catch (e: Throwable) {
            Log.e(TAG, "getDots: ", e)
        }
    }

    private fun checkNewDots() {
        if (newDots.isEmpty()) {
            return
        }
        // Appends only buffered dots newer than the last loaded one. For example, if the loaded
        // list ends at seq 10 and the buffered seqs are 9, 10, 11, 12, `firstNewer` is 2 and 11
        // and 12 are added. Everything after the first newer dot is taken, so this relies on the
        // buffer being in seq order.
        editBookPageData.updateDots {
            if (it.isNotEmpty()) {
                val base = it.last().seq
                val firstNewer = newDots.indexOfFirst { dot -> dot.seq > base }
                if (firstNewer != -1) {
                    it.addAll(newDots.subList(firstNewer, newDots.size))
                }
            } else {
                // With no loaded dots, the whole buffer is kept.
                it.addAll(newDots)
            }
        }
        newDots.clear()
    }

    private fun doAddNewDots(dots: List<BookDot>) {
        if (isHistoryDotsLoaded) {
            editBookPageData.updateDots {
                it.addAll(dots)
            }
        } else {
            newDots.addAll(dots)
        }
    }

    override fun onAddPenDot(dot: BookDot) {
        doAddNewDots(listOf(dot))
    }

    override fun onAddPenDots(dots: List<BookDot>) {
        doAddNewDots(dots)
    }

    override fun onCleared() {
        super.onCleared()
        PenService.unsubscribe(this)
    }

    fun onStartRecording(recordingFile: File) {
        mutableRecordingTime.value = "00:00"
        lastRecordingJob = viewModelScope.launch {
            val startTime = System.currentTimeMillis()
            recordingStartTime = startTime
            val entity = BookRecordingEntity(
                null,
                editBookId,
                page,
                recordingFile.absolutePath,
                null,
                null,
                Date(),
                Date()
            )
            entity.id = BookService.createBookRecording(entity)
            // Incremented locally after the insert instead of querying the count again.
            mutableRecordingCount.value = mutableRecordingCount.value!! + 1
            lastRecordingEntity = entity
            while (isActive) {
                // Whole seconds since start. For example, 125000 ms gives 125 s, which is shown as
                // "02:05". The text refreshes about once a second until the job is cancelled.
                val time = (System.currentTimeMillis() - startTime) / 1000
                val minute = (time / 60).toString().padStart(2, '0')
                val second = (time % 60).toString().padStart(2, '0')
                mutableRecordingTime.value = "$minute:$second"
                delay(1000)
            }
        }
    }

    fun onStopRecording() {
        // Cancelling stops the timer. The entity is saved only if the start coroutine got as far
        // as storing it.
        lastRecordingJob?.cancel()
        val entity = lastRecordingEntity ?: return
        viewModelScope.launch {
            // `copy` keeps the id assigned at creation. The duration is in milliseconds from
            // `recordingStartTime`.
            BookService.updateBookRecording(
                entity.copy(
                    duration = System.currentTimeMillis() - recordingStartTime,
                    updateTime = Date(),
                )
            )
            // Cleared so a second stop without a new start does nothing.
            lastRecordingEntity = null
        }
    }

    fun refreshPageSettings() {
        // Reloads settings only. Dots, images and recordings are left as they are.
        viewModelScope.launch {
            getBookData()
        }
    }

    companion object {
        private const val TAG = "BookPageViewModel"
    }
}
