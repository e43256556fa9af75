// Stand-in for the QQ SDK's sign-in listener, as QQHelper implements it.
package com.tencent.tauth

interface IUiListener {
    fun onComplete(response: Any?)
    fun onError(error: UiError?)
    fun onCancel()
    fun onWarning(warning: Int)
}
