/*
 * Wraps the WeChat SDK for sign-in. init must run first because WX_API is lateinit. login sends an
 * auth request and returns a fresh channel. WXEntryActivity then passes the reply intent to
 * handleIntent, the SDK calls onResp, and onResp delivers the result into that channel. The caller
 * turns the received result into a code, or an AppException, with getLoginCode.
 */
package cn.norraria.pen.wxapi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import cn.norraria.pen.error.AppException
import cn.norraria.pen.model.WXLoginResult

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

object WXHelper : IWXAPIEventHandler {

    private const val TAG = "WXHelper"

    lateinit var WX_API: IWXAPI

    /**
     * Holds the channel of the pending login, or null when no login is waiting.
     */
    private var loginChannel: Channel<WXLoginResult>? = null

    @Throws(
        AppException::class
    )
    fun login(): Channel<WXLoginResult> {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        val options = SendAuth.Options()
        options.callbackClassName = "cn.norraria.pen.wxapi.WXEntryActivity"
        req.options = options

        // The request is sent before the channel is replaced, so a failed send throws and leaves
        // any pending login untouched.
        if (!send(req)) {
            throw AppException("无法调起微信登录")
        }

        // A newer login cancels the older waiter's channel.
        loginChannel?.cancel()
        // This is a rendezvous channel, so the send in onResp suspends until the caller receives.
        val ch = Channel<WXLoginResult>()
        loginChannel = ch

        return ch
    }

    @Throws(
        AppException::class
    )
    fun getLoginCode(result: WXLoginResult): String {
        val error: String? = when (result.errorCode) {
            BaseResp.ErrCode.ERR_OK -> {
                null
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                "用户取消"
            }

            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                "用户拒绝授权"
            }

            else -> {
                "未知错误"
            }
        }

        if (error != null) {
            throw AppException(error)
        }

        // ERR_OK with a null code still fails, and the message names the error code.
        return result.code ?: throw AppException("微信返回code不正确: ${result.errorCode}")
    }

    fun send(req: BaseReq): Boolean {
        return WX_API.sendReq(req)
    }

    fun handleIntent(intent: Intent) {
        WX_API.handleIntent(intent, this)
    }

    fun init(context: Context) {
        WX_API = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
        WX_API.registerApp("YOUR_WECHAT_APP_ID")

        // Re-register whenever WeChat asks apps to refresh their registration
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(p0: Context?, p1: Intent?) {
                WX_API.registerApp("YOUR_WECHAT_APP_ID")
            }
        }, IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP), Context.RECEIVER_EXPORTED)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(rsp: BaseResp) {
        if (rsp.type == ConstantsAPI.COMMAND_SENDAUTH) {
            // onResp is not suspending, so it starts a main-thread coroutine to call the
            // suspending send.
            CoroutineScope(Dispatchers.Main).launch {
                val r = rsp as SendAuth.Resp
                Log.d(TAG, "onResp: ${r.errCode}")

                val result = WXLoginResult(errorCode = r.errCode, code = r.code)
                // If no login is pending, the result is dropped.
                loginChannel?.send(result)
                loginChannel = null
            }
        }
    }
}
