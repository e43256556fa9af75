/*
 * Centered loading popup that switches between a loading and a success state through fields on its
 * data binding. showLoading opens it and records the time, and success shows the success state and
 * closes it a second later. dismiss keeps the window open until at least minShowTime has passed
 * since it appeared. Delayed closes are posted on the root view, so showLoading can remove a
 * pending one, and destruction of the optional owner skips the wait.
 */
package cn.norraria.pen.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.norraria.pen.databinding.DialogLoadingBinding

class LoadingDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner?
) : AppCompatDialog(context) {

    /**
     * Wall-clock time of the last real show; dismiss measures elapsed time from it.
     */
    private var showTime: Long = 0
    private val minShowTime = 800L
    private val binding by lazy { DialogLoadingBinding.inflate(layoutInflater) }
    /**
     * One shared instance, so removeCallbacks in showLoading can find and drop it.
     */
    private val delayedDismiss = Runnable { dismiss() }

    init {
        lifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // Closed at once, without the minimum show time, so the window goes with its owner.
                super@LoadingDialog.dismiss()
            }
        })
    }

    /**
     * 设置消息内容
     */
    fun setMessage(message: String) {
        binding.message = message
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(
            binding.root,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                this.gravity = Gravity.CENTER
            }
        )
        setCanceledOnTouchOutside(false)
    }

    /**
     * Calling this while already showing only updates the text and status back to loading, and
     * cancels a close still waiting for the minimum show time.
     */
    fun showLoading(message: String = "正在加载") {
        binding.root.removeCallbacks(delayedDismiss)
        binding.apply {
            this.message = message
            status = 0 // 加载中
        }
        if (!isShowing) {
            showTime = System.currentTimeMillis()
            super.show()
        }
    }

    fun success(message: String = "操作成功", callback: () -> Unit = {}) {
        binding.apply {
            status = 1 // 成功
            this.message = message
        }
        binding.root.postDelayed({
            dismiss()
            callback()
        }, 1000)
    }

    override fun dismiss() {
        if (isShowing) {
            val timeSpent: Long = System.currentTimeMillis() - showTime
            if (timeSpent >= minShowTime) {
                // 已经超过最小时间
                super.dismiss()
            } else {
                // Example: dismissed 300 ms after showing, the close is posted 500 ms later; the
                // posted Runnable calls dismiss again, which by then passes the check.
                binding.root.postDelayed(delayedDismiss, minShowTime - timeSpent)
            }
        }
    }
}
