// Stand-in for the QQ SDK's Tencent (no QQ app here): sign-in hands the listener an access token from the replacement server's stand-in issuer, as the QQ app would.
package com.tencent.tauth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class Tencent private constructor() {

    fun loginServerSide(activity: Activity, scope: String, listener: IUiListener) {
        Handler(Looper.getMainLooper()).post {
            try {
                // The issuer runs in-process with the replacement server (stubs/server), so it is
                // looked up by name: the app itself does not link against the server.
                val token = Class.forName(ISSUER).getMethod("issueQqCode", String::class.java)
                    .invoke(null, openId) as String
                listener.onComplete(JSONObject().put("ret", 0).put("openid", openId).put("access_token", token))
            } catch (e: Exception) {
                listener.onError(UiError("QQ登录不可用: $e"))
            }
        }
    }

    companion object {
        private const val ISSUER = "cn.norraria.pen.server.ApiServer"
        /** The QQ account signed in on the stand-in. */
        var openId = "qq-stand-in-user"

        fun createInstance(appId: String, context: Context) = Tencent()

        fun setIsPermissionGranted(granted: Boolean) {
        }

        // No QQ screen is opened, so there is never an activity result to read.
        fun onActivityResultData(requestCode: Int, resultCode: Int, data: Intent?, listener: IUiListener) = false
    }
}
