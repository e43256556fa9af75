/*
 * A text view that shows a seconds countdown while disabled, then restores its default text and
 * enables itself again. The init block reads the countdown format and the default text from XML
 * attributes. startCountDown cancels any countdown still running and launches a new one on the
 * main thread, so a new call replaces the previous countdown.
 */
package cn.norraria.pen.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import cn.norraria.pen.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CountDownButton(context: Context,
                      attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private val countDownFormat: String
    private val defaultText: String

    private var lastCountDown: Job? = null

    init {
        // Both attributes are required: if one is missing, getString returns null and the !!
        // throws during inflation.
        context.obtainStyledAttributes(attrs, R.styleable.CountDownButton).run {
            countDownFormat = getString(R.styleable.CountDownButton_countDownFormat)!!
            defaultText = getString(R.styleable.CountDownButton_text)!!
            recycle()
        }
        gravity = Gravity.CENTER
        text = defaultText
    }

    fun startCountDown(seconds: Int) {
        if (seconds <= 0) return
        // 停止上次计时
        lastCountDown?.cancel()

        // 开始新计时
        val startTime = System.currentTimeMillis()
        lastCountDown = CoroutineScope(Dispatchers.Main).launch {
            // Cancellation by a newer call lands in the catch and skips the restore, so the new
            // job's text and disabled state stay in place.
            try {
                isEnabled = false
                (seconds downTo 1).forEach {
                    text = String.format(countDownFormat, it)

                    // 计算下次更新时间
                    val lastCost = System.currentTimeMillis() - startTime
                    // Each deadline is measured from startTime, so lateness in delay does not add
                    // up; with seconds = 3 the ticks for 3, 2 and 1 end at 1000, 2000 and 3000 ms.
                    // A late tick gives a zero or negative delay, which returns at once.
                    val expectCost = 1000L * (seconds - it + 1)
                    val delayTime = expectCost - lastCost

                    delay(delayTime)
                }
                isEnabled = true
                text = defaultText
            } catch (cancellation: CancellationException) {
                //  静默异常
            }
        }
    }
}
