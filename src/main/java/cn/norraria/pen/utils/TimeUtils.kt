/*
 * Formats and parses Date values through SimpleDateFormat instances cached by pattern in a shared
 * map. It also renders dates relative to now: recent ones as elapsed minutes or hours, today as a
 * day period plus a 12-hour clock, and other days as a month-day or full date. It also converts
 * between HH:mm strings, minutes since midnight, and Dates on the current day.
 */
package cn.norraria.pen.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Keyed by pattern string; entries are only ever added, never removed.
 */
private val map = mutableMapOf<String, DateFormat>()

/**
 * With once = true, an uncached pattern gets a fresh formatter that is not stored, but a pattern
 * already cached is returned from the map even when once is true.
 */
private fun getFormatter(pattern: String, once: Boolean): DateFormat {
    if (!map.containsKey(pattern)) {
        if (once) {
            return SimpleDateFormat(pattern, Locale.CHINA)
        } else {
            map[pattern] = SimpleDateFormat(pattern, Locale.CHINA)
        }
    }
    return map[pattern]!!
}

/**
 * 按展示的醒目距离来格式化
 */
fun Date.format(mustIncludeTime: Boolean = false): String {
    val distanceSeconds = (System.currentTimeMillis() - this.time) / 1000
    // A negative distance means a future date, which falls back to the calendar format. For
    // example, 7,500 seconds ago gives 7500/3600 = 2小时, and 10,800 seconds or more uses
    // formatDate.
    return if (distanceSeconds < 0) {
        formatDate(mustIncludeTime)
    } else if (distanceSeconds < 60) {
        "刚刚"
    } else if (distanceSeconds < 3600) {
        "${distanceSeconds / 60}分钟"
    } else if (distanceSeconds < 3600 * 3) {
        "${distanceSeconds / 3600}小时"
    } else {
        formatDate(mustIncludeTime)
    }
}

fun Date.format(pattern: String, once: Boolean = false): String =
    getFormatter(pattern, once).format(this)

fun format(date: Date, pattern: String) = date.format(pattern)

/**
 * An unparseable string makes DateFormat.parse throw ParseException.
 */
fun String.parseDate(pattern: String, once: Boolean = false): Date =
    getFormatter(pattern, once).parse(this)!!

private fun Date.formatDate(mustIncludeTime: Boolean): String {
    // 使用日历判断两个日期的指定字段是否都相同
    val isSameCalendar: (date1: Date, date2: Date, fields: List<Int>) -> Boolean = { date1, date2, fields ->
        val instance = Calendar.getInstance()
        fields.all {
            instance.timeInMillis = date1.time
            // One Calendar is reused: for each field it is set to date1 and read, then reset to
            // date2 and read again.
            instance.get(it) == instance.apply {
                timeInMillis = date2.time
            }.get(it)
        }
    }
    val now = Date()
    // A date that falls on today shows only the period and time, whatever mustIncludeTime is.
    if (isSameCalendar(this, now, listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH))) {
        return formatDetailedTime()
    }
    val pattern = if (isSameCalendar(this, now, listOf(Calendar.YEAR)))
        "MM月dd日" else "yyyy年MM月dd日"
    var text = getFormatter(pattern, false).format(this)
    if (mustIncludeTime) {
        text += " ${formatDetailedTime()}"
    }
    return text
}

/**
 * 时段 + 12小时制 hh:mm 格式
 */
fun Date.formatDetailedTime(): String {
    val instance = Calendar.getInstance()
    instance.timeInMillis = this.time
    val hour = instance[Calendar.HOUR_OF_DAY]
    val minutes = instance[Calendar.MINUTE]
    // Packs the time as HHMM so the thresholds read as clock times, e.g. 13:05 gives 1305, which
    // is below 1700 and so gives 下午.
    val minuteOfDay = hour * 100 + minutes
    val timePeriod =
        if (minuteOfDay < 100) "半夜" else if (minuteOfDay < 300) "深夜" else if (minuteOfDay < 600) "凌晨" else if (minuteOfDay < 800) "早晨" else if (minuteOfDay < 1100) "上午" else if (minuteOfDay < 1300) "中午" else if (minuteOfDay < 1700) "下午" else if (minuteOfDay < 1900) "傍晚" else "晚上"
    return String.format(
        "$timePeriod %s:%s",
        ((hour + 11) % 12 + 1).toString().padStart(2, '0'),
        minutes.toString().padStart(2, '0')
    )
}

/**
 * 将 HH:MM 格式的时间转换为与凌晨0点的分钟差
 */
fun String.toHourAndMinutes(): Int {
    val split = this.split(":")
    // "08:30" gives 8*60+30 = 510. A string without ':' throws on split[1], and non-numeric parts
    // throw NumberFormatException.
    return split[0].toInt() * 60 + split[1].toInt()
}

fun String.hourAndMinuteToDate(): Date {
    val minutes = toHourAndMinutes()
    val calendar = Calendar.getInstance()
    // Only the hour and minute are replaced, so the date, seconds and milliseconds keep the
    // current moment's values.
    calendar[Calendar.HOUR_OF_DAY] = minutes / 60
    calendar[Calendar.MINUTE] = minutes % 60
    return calendar.time
}

/**
 * 将Date转换为与当天凌晨0点的分钟差
 */
fun Date.toHourAndMinutes(): Int {
    val calendar = Calendar.getInstance()
    calendar.time = this
    val hour = calendar[Calendar.HOUR_OF_DAY]
    val minute = calendar[Calendar.MINUTE]
    return hour * 60 + minute
}

/**
 * Uses the 24-hour HH:mm form, unlike the 12-hour formatDetailedTime.
 */
fun Date.formatOnlyTime(): String {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return "${calendar[Calendar.HOUR_OF_DAY].toString().padStart(2, '0')}:${
        calendar[Calendar.MINUTE].toString().padStart(2, '0')
    }"
}
