// Stand-in for the QQ SDK's sign-in error.
package com.tencent.tauth

class UiError(val errorMessage: String?)
