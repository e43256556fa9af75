// Stand-in for the WeChat app (none here): in Robolectric's package manager, it answers the WeChat SDK's sign-in request as WeChat would, with a code from the replacement server.
package com.tencent.mm

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import cn.norraria.pen.server.ApiServer
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

object StandInWeChat {
    private const val PACKAGE = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME

    /** Installs WeChat as the SDK looks it up; its certificate is not WeChat's, which can't be had here. */
    fun install() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = PACKAGE
            applicationInfo = ApplicationInfo().also { it.packageName = PACKAGE }
            signatures = arrayOf(Signature("00"))
        })
    }

    /**
     * Takes the sign-in request the SDK sent to WeChat and answers it: the caller's callback activity
     * gets a SendAuth.Resp, built and sent by the SDK's own classes, whose code the server issued for openId.
     */
    @Suppress("UNCHECKED_CAST")
    fun answerSignIn(openId: String) {
        val app = RuntimeEnvironment.getApplication()
        val request = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.packageName == PACKAGE }
        val req = SendAuth.Req(request.extras!!)
        val resp = SendAuth.Resp().apply {
            // Every request gets ERR_OK here, while WeChat can show the user a sign-in screen
            // where cancelling or denying gives an error code instead.
            errCode = BaseResp.ErrCode.ERR_OK
            code = ApiServer.issueWxCode(openId)
            state = req.state
            transaction = req.transaction
        }
        val caller = request.getStringExtra(ConstantsAPI.APP_PACKAGE)!!
        MMessageActV2.send(app.createPackageContext(PACKAGE, 0), MMessageActV2.Args().apply {
            targetPkgName = caller
            targetClassName = req.options?.callbackClassName ?: "$caller.wxapi.WXEntryActivity"
            token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG
            bundle = Bundle().also { resp.toBundle(it) }
        })
        val answer = shadowOf(app).nextStartedActivity.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
        Robolectric.buildActivity(Class.forName(answer.component!!.className) as Class<Activity>, answer).setup()
    }
}
