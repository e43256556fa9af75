package cn.norraria.pen.ui

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Looper
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WxProbeTest {
    @Test
    fun probe() {
        ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication()
        val pi = PackageInfo().apply {
            packageName = "com.tencent.mm"
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm"; name = "wx" }
            signatures = arrayOf(Signature("308201"))
        }
        shadowOf(app.packageManager).installPackage(pi)
        val api = WXAPIFactory.createWXAPI(app, "YOUR_WECHAT_APP_ID", true)
        println("PROBE register=" + api.registerApp("YOUR_WECHAT_APP_ID"))
        println("PROBE installed=" + api.isWXAppInstalled + " support=" + api.wxAppSupportAPI)
        val api2 = WXAPIFactory.createWXAPI(app, "YOUR_WECHAT_APP_ID", false)
        println("PROBE register2=" + api2.registerApp("YOUR_WECHAT_APP_ID"))
        println("PROBE started0=" + shadowOf(app).nextStartedActivity)
        val req = SendAuth.Req().apply { scope = "snsapi_userinfo"; options = SendAuth.Options().apply { callbackClassName = "cn.norraria.pen.wxapi.WXEntryActivity" } }
        println("PROBE send=" + api.sendReq(req) + " send2=" + api2.sendReq(req))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        println("PROBE started=" + started + " " + started?.extras?.keySet()?.map { it + "=" + started.extras!!.get(it) })
        if (started != null) { val r = SendAuth.Req(started.extras!!); println("PROBE req tx=" + r.transaction + " scope=" + r.scope + " cb=" + r.options?.callbackClassName) }
        // response as WeChat would send it
        val wx = app.createPackageContext("com.tencent.mm", 0)
        println("PROBE wxctx pkg=" + wx.packageName)
        val resp = SendAuth.Resp().apply { code = "abc"; errCode = 0 }
        val b = Bundle(); resp.toBundle(b)
        val args = MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = app.packageName + ".wxapi.WXEntryActivity"
            bundle = b
            token = "com.tencent.mm.openapi.token"
        }
        println("PROBE actsend=" + MMessageActV2.send(wx, args))
        val intent = shadowOf(app).nextStartedActivity
        println("PROBE intent=" + intent + " extras=" + intent?.extras?.keySet()?.map { it + "=" + intent.extras!!.get(it) })
        intent!!.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
        println("PROBE handle2=" + api2.handleIntent(intent, object : IWXAPIEventHandler {
            override fun onReq(p0: BaseReq?) {}
            override fun onResp(p0: BaseResp?) { println("PROBE onResp2 " + (p0 as SendAuth.Resp).code) }
        }))
        if (intent != null) println("PROBE handle=" + api.handleIntent(intent, object : IWXAPIEventHandler {
            override fun onReq(p0: BaseReq?) {}
            override fun onResp(p0: BaseResp?) { println("PROBE onResp " + (p0 as SendAuth.Resp).code) }
        }))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
