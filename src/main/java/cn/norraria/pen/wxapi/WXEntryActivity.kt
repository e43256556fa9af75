/*
 * Receives WeChat's callback intents, hands each one to WXHelper and closes at once; onNewIntent
 * handles an intent delivered to an instance that is already running.
 */
package cn.norraria.pen.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class WXEntryActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WXHelper.handleIntent(intent)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        WXHelper.handleIntent(intent)
        finish()
    }
}
