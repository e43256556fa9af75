/*
 * Makes a run of text open its url when tapped. By default it opens in WebViewActivity; with
 * bySystem it sends an ACTION_VIEW intent for the system to resolve.
 */
package cn.norraria.pen.ui

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class SimpleUrlSpan(private val url: String, private val bySystem: Boolean = false): ClickableSpan() {

    override fun onClick(widget: View) {
        if (bySystem) {
            val context = widget.context
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        } else {
            WebViewActivity.start(url)
        }
    }

    /**
     * Left empty, so the linked text keeps the surrounding paint with no link colour or underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        // do nothing
    }
}
