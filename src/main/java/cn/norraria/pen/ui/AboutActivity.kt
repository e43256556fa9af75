/*
 * Shows the about screen: a fixed version label, a support phone line and an email line, and links
 * to the user agreement and privacy policy. The phone and email lines are built as clickable spans
 * from app info supplied by the view model, and they are rebuilt on every app info emission. The
 * agreement line is built only once.
 */
package cn.norraria.pen.ui

import cn.norraria.pen.Constants
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.toColorInt
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import cn.norraria.pen.databinding.ActivityAboutBinding
import cn.norraria.pen.utils.setIsLightStatusBarSafely
import cn.norraria.pen.viewmodel.AboutViewModel

class AboutActivity : AppCompatActivity() {

    private val viewModel: AboutViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAboutBinding.inflate(layoutInflater)

        window.statusBarColor = Color.WHITE
        setIsLightStatusBarSafely(true)
        setContentView(binding.root)

        binding.versionName.text = "1.12.13"
        // LinkMovementMethod makes the TextView pass taps to the URL spans. Without it the spans
        // are drawn but cannot be clicked.
        binding.clientSupport.movementMethod = LinkMovementMethod.getInstance()
        binding.email.movementMethod = LinkMovementMethod.getInstance()

        val blue = "#178DDC".toColorInt()
        // With the activity as owner, updates arrive only while it is started, and the observer is
        // removed when the activity is destroyed.
        viewModel.appInfo.observe(this) {
            binding.clientSupport.text = buildSpannedString {
                append("客服及技术支持: ")
                // Both spans cover only the number, so just the number is tinted and tappable, and
                // its tel: link is built from the same value.
                inSpans(SimpleUrlSpan("tel:${it.telPhone}", true), ForegroundColorSpan(blue)) {
                    append(it.telPhone)
                }
            }

            binding.email.text = buildSpannedString {
                append("邮箱地址: ")
                inSpans(SimpleUrlSpan("mailto:${it.email}", true), ForegroundColorSpan(blue)) {
                    append(it.email)
                }
            }
        }
        binding.agreement.apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = buildSpannedString {
                inSpans(SimpleUrlSpan(Constants.AGREEMENT_URL), ForegroundColorSpan(blue)) {
                    append("《用户协议》")
                }
                append(" ")
                inSpans(SimpleUrlSpan(Constants.PRIVACY_URL), ForegroundColorSpan(blue)) {
                    append("《隐私政策》")
                }
            }
        }
    }
}
