/*
 * Shared base for server response envelopes. assertOK returns only on code 200 and throws
 * AppException with msg otherwise. On 401 or 403 it first clears the saved login and opens the
 * login screen, so an expired session ends the running task.
 */
package cn.norraria.pen.api

import cn.norraria.pen.MyApp
import cn.norraria.pen.error.AppException
import cn.norraria.pen.store.saveLoginResult

abstract class ApiResult {
    abstract val code: Int
    abstract val msg: String?

    fun assertOK() {
        when (code) {
            //凭证过期
            403, 401 -> {
                //清除登录状态
                saveLoginResult(null)
                //跳转到登录页面
                MyApp.gotoLogin()
                //抛出异常，中断正在进行的业务
                throw AppException("凭证已过期，请重新登录")
            }
            //业务成功
            200 -> return
            else -> throw AppException(msg)
        }
    }
}
