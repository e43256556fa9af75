/*
 * Shows a web page in an in-app WebView under a title bar with a progress bar and a close button.
 * start opens it from the activity held by MyApp.currentActivityRef, passing the URL as an extra,
 * and onCreate wires the clients before loading that URL once the activity is resumed. Non-web
 * links and downloads leave through handleUrl, and Back walks the page history before closing.
 */
package cn.norraria.pen.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed

import cn.norraria.pen.MyApp
import cn.norraria.pen.adapter.setViewVisibility
import cn.norraria.pen.databinding.ActivityWebViewBinding
import cn.norraria.pen.utils.setIsLightStatusBarSafely

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WebViewActivity : AppCompatActivity() {
    private lateinit var binding: ActivityWebViewBinding

    private val webChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)

            // The page's own title replaces any title set from EXTRA_TITLE in onCreate.
            binding.titleView.text = title
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)

            binding.progressBar.progress = newProgress
            // Passes true only while progress is below 100, and false once the page reaches 100.
            binding.progressBar.setViewVisibility(newProgress < 100)
        }
    }
    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest
        ): Boolean {
            // Non-http(s) schemes are handed off to other apps
            val handOff = !(request.url.scheme ?: "").startsWith("http")
            if (handOff) {
                handleUrl(request.url)
            }

            // Returning true stops the WebView from loading the link itself. A mailto: link goes
            // to handleUrl and returns true, while an https: link returns false and loads in
            // place. A null scheme becomes "", so it is handed off too.
            return handOff
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = Color.parseColor("#f0f0f0")
        setIsLightStatusBarSafely(this, true)

        intent.getStringExtra(EXTRA_TITLE)?.apply { binding.titleView.text = this }

        val webView = binding.webView
        webView.webChromeClient = webChromeClient
        webView.webViewClient = webViewClient
        // Downloads are not handled in-app; the download URL goes to handleUrl.
        webView.setDownloadListener { url, _, _, _, _ ->
            handleUrl(Uri.parse(url))
        }
        webView.settings.javaScriptEnabled = true

        binding.closeBtn.setOnClickListener { finish() }

        lifecycleScope.launch {
            whenResumed {
                delay(300)
                // This runs only while the activity is resumed, after a further 300 ms. EXTRA_URL
                // must be present, or the !! throws.
                binding.webView.loadUrl(intent.getStringExtra(EXTRA_URL)!!)
            }
        }
    }

    /**
     * Opens the URI in whatever app handles ACTION_VIEW; if none does, the exception is swallowed
     * and nothing happens.
     */
    private fun handleUrl(uri: Uri) {
        try {
            Intent(Intent.ACTION_VIEW).apply {
                data = uri
                addCategory(Intent.CATEGORY_DEFAULT)

                startActivity(this)
            }
        } catch (e: ActivityNotFoundException) {
        }
    }

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"

        fun start(url: String) {
            // Nothing starts if no current activity is held or the reference has been cleared.
            // Only EXTRA_URL is set here, so the title comes from the page.
            MyApp.currentActivityRef?.get()?.apply {
                Intent(this, WebViewActivity::class.java).apply {
                    putExtra(EXTRA_URL, url)

                    startActivity(this)
                }
            }
        }
    }
}
