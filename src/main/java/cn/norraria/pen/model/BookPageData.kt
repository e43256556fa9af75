/*
 * Holds one page's pen dots, images and pen settings, and publishes dot and image changes through
 * LiveData. Dots are changed through updateDots and images through setImages or modifyImages;
 * direct edits to the dots list notify no one. calcPenDotsTimes keeps per-day counts and bounds
 * between calls, so each call scans only dots appended since the previous one.
 */
package cn.norraria.pen.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.norraria.pen.pen.DotLayer
import cn.norraria.pen.pen.mm2pt
import java.util.Date
import java.util.TimeZone
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class BookPageData() {
    val dots: MutableList<BookDot> = mutableListOf()
    var images: List<BookImageEntity> = emptyList()
        private set
    var penSettings: List<BookPenSettings> = emptyList()
        private set
    /**
     * The LiveData starts with the same list object as dots, so its value shows later in-place
     * edits even before any notification.
     */
    private val mutableDotsLiveData = MutableLiveData<List<BookDot>>(dots)
    private val mutableImageLiveData = MutableLiveData<List<BookImageEntity>>(images)
    val dotsLiveData: LiveData<List<BookDot>>
        get() = mutableDotsLiveData
    val imageLiveData: LiveData<List<BookImageEntity>>
        get() = mutableImageLiveData

    constructor(penSettings: List<BookPenSettings>, dots: List<BookDot>,
                images: List<BookImageEntity>) : this() {
        this.penSettings = penSettings
        this.dots.addAll(dots)
        this.images = images
    }

    fun updateDots(block: (dots: MutableList<BookDot>) -> Unit) {
        block(dots)
        // Setting the same list instance again is what notifies observers after the block has
        // edited it in place; setting value must happen on the main thread.
        mutableDotsLiveData.value = dots
    }

    fun setImages(images: List<BookImageEntity>) {
        this.images = images
        mutableImageLiveData.value = images
    }

    fun modifyImages(callback: (MutableList<BookImageEntity>) -> Unit) {
        // Edits a copy, so the list already published to observers is not changed.
        val images = images.toMutableList()
        callback(images)
        setImages(images)
    }

    fun setPenSettings(settings: List<BookPenSettings>) {
        penSettings = settings
    }

    /**
     * Index of the first dot not yet counted; until dots grows past it, the cached timeMarkResult
     * is returned.
     */
    private var nextTimeMarkDotOffset = 0
    private var latestTime = 0L
    private var latestLowBound = 0.0f
    /**
     * Keyed by local day start in epoch milliseconds, this counts pen dots per row; timeMarkBounds
     * keeps each day's lowest and highest y among dots in rows with 30 or more dots.
     */
    private val timeMarkMap = mutableMapOf<Long, MutableMap<Int, Int>>()
    private val timeMarkBounds = mutableMapOf<Long, Pair<Float, Float>>()
    private var timeMarkResult = emptyList<Pair<Float, Date>>()

    // Groups pen dots by local day; once a row has 30 dots its y range extends that day's bounds.
    // Returns the start position of each day's range together with the day.
    fun calcPenDotsTimes(): List<Pair<Float, Date>> {
        if (dots.size <= nextTimeMarkDotOffset) {
            return timeMarkResult
        }
        val tz = TimeZone.getDefault().rawOffset
        val unit = 20.0f.mm2pt()
        var changed = false
        for (i in nextTimeMarkDotOffset..<dots.size) {
            val dot = dots[i]
            if (dot.layer == DotLayer.PEN) {
                val time = dot.createTime.time + tz
                // Truncates to the day start: a local time of 90,000,000 ms minus 90,000,000 %
                // 86,400,000 gives 86,400,000.
                val day = time - time % (24 * 60 * 60 * 1000)
                if (!timeMarkMap.containsKey(day)) {
                    timeMarkMap[day] = mutableMapOf()
                }
                val markMap = timeMarkMap[day]!!
                // Rows are 20 mm bands, and dots round to the nearest band.
                val row = (dot.y / unit).roundToInt()
                val count = (markMap[row] ?: 0) + 1
                markMap[row] = count
                if (count >= 30) {
                    val lu = timeMarkBounds[day] ?: Pair(Float.MAX_VALUE, Float.MIN_VALUE)
                    val l = lu.first
                    val u = lu.second
                    val ul = dot.y
                    val nl = min(l, ul)
                    val nu = max(u, ul)
                    timeMarkBounds[day] = Pair(nl, nu)
                    if (!changed) {
                        // For the latest day already reported, only a lower start bound forces a
                        // rebuild; any other day always does.
                        changed = if (day == latestTime) nl < l else true
                    }
                }
            }
        }
        nextTimeMarkDotOffset = dots.size
        if (!changed) {
            return timeMarkResult
        }
        val keys = timeMarkBounds.keys.sorted()
        var lastUpper = 0.0f
        val startTimes = buildList {
            for (k in keys) {
                val lu = timeMarkBounds[k]!!
                // Each start is raised to at least the previous day's upper bound; with a previous
                // upper of 300 and bounds (250, 280), the lower becomes 300 and the day is
                // skipped.
                val lower = max(lastUpper, lu.first)
                val upper = lu.second
                if (lower > upper) {
                    continue
                }
                add(Pair(lower, Date(k)))
                if (latestTime < k) {
                    latestTime = k
                    latestLowBound = lower
                }
                lastUpper = upper
            }
        }
        timeMarkResult = startTimes
        return startTimes
    }
}
