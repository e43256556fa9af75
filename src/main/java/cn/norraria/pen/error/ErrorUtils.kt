/*
 * Turns an exception into a short user-facing message: app errors and known network errors map to
 * fixed texts, and any other type is logged and sent to the crash report service before the
 * default is returned.
 */
package cn.norraria.pen.error

import android.util.Log
import com.tencent.bugly.crashreport.CrashReport
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

private const val TAG = "ErrorUtils"

/**
 * 根据异常，获取错误信息
 *
 * @param default 当没有合适错误信息的默认显示
 */
fun Throwable.getErrorMessage(default: String = "发生错误"): String {
    var errorMsg: String = default
    when (this) {
        is AppException -> message?.let {
            errorMsg = it
        }

        is ConnectException -> {
            errorMsg = "无连接"
        }

        is SocketTimeoutException -> {
            errorMsg = "网络超时"
        }

        is UnknownHostException -> {
            errorMsg = "网络错误"
        }

        is HttpException -> {
            // HTTP 413 gets its own text; any other code, for example 500, gives the network error
            // text followed by 500.
            errorMsg = if (code() == 413) {
                "文件或内容过大"
            } else {
                "网络错误: ${code()}"
            }
        }

        else -> {
            Log.e(TAG, "getErrorMessage: ", this)
            CrashReport.postCatchedException(this)
        }
    }
    return errorMsg
}

@JvmName("getErrorMessageOf")
fun getErrorMessage(t: Throwable) = t.getErrorMessage()
