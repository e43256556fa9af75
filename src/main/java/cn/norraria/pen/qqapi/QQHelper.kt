/*
 * Wraps QQ login through the Tencent SDK as a suspend call. login creates an SDK instance for the
 * current activity, replaces the channel and starts server-side login. The listener turns SDK
 * callbacks, including activity results forwarded through onResult, into a QQLoginResult and
 * passes it to sendResult. login waits for one result, then returns its code or throws
 * AppException.
 */
package cn.norraria.pen.qqapi

import android.content.Intent
import android.util.Log
import cn.norraria.pen.MyApp
import cn.norraria.pen.error.AppException
import cn.norraria.pen.model.QQLoginResult
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.json.JSONObject

object QQHelper {
    private const val TAG = "QQHelper"
    private const val QQ_ID = "YOUR_QQ_APP_ID"
    
    /**
     * Replaced on each login, so each call receives only from the channel created for it.
     */
    private var channel = Channel<QQLoginResult>()
    
    private val loginListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            Log.d(TAG, "onComplete: $response")
            (response as? JSONObject)?.also {
                // A nonzero ret becomes an error that carries the code. Otherwise access_token is
                // returned as the code. Responses that are not a JSONObject send nothing.
                if (it.has("ret") && it.getInt("ret") != 0) {
                    sendResult(QQLoginResult(null, "无法登录 ${it.getInt("ret")}"))
                } else {
                    sendResult(QQLoginResult(it.getString("access_token"), null))
                }
            }
        }
        
        override fun onError(error: UiError?) {
            Log.d(TAG, "onError: $error")
            sendResult(QQLoginResult(null, error?.errorMessage ?: "无法登录"))
        }
        
        override fun onCancel() {
        
        }
        
        override fun onWarning(warning: Int) {
        
        }
    }
    
    private fun sendResult(result: QQLoginResult) {
        // send on this channel waits until login receives, so it runs in its own coroutine.
        // Unconfined starts it at once on the callback's thread.
        CoroutineScope(Dispatchers.Unconfined).launch {
            channel.send(result)
        }
    }
    
    suspend fun login(): String {
        // Needs a live current activity, otherwise the !! throws.
        val activity = MyApp.currentActivityRef?.get()!!
        val tencent = Tencent.createInstance(QQ_ID, activity)
        Tencent.setIsPermissionGranted(true)
        
        // Created before login starts, so the callback cannot reach the previous channel.
        channel = Channel()
        tencent.loginServerSide(activity, QQ_ID, loginListener)
        
        return channel.receive().let {
            if (it.errMsg != null) {
                throw AppException(it.errMsg)
            }
            it.code!!
        }
    }
    
    fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener)
    }
}
