/*
 * Logs a sync error and posts it to CrashReport as a caught exception, without rethrowing.
 */
package cn.norraria.pen.service

import android.util.Log
import com.tencent.bugly.crashreport.CrashReport

/**
 * 记录同步过程中出现的异常
 */
object SyncErrorService {
    private const val TAG = "SyncErrorService"

    fun insertSyncError(e: Throwable) {
        Log.e(TAG, "insertSyncError: ", e)
        CrashReport.postCatchedException(e)
    }
}
