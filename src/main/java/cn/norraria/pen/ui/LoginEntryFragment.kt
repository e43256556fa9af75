/*
 * Shows the login entry screen and binds the activity-shared login/register view model to its
 * layout. Below the form it builds a tappable line linking the user agreement and privacy policy.
 * Each login-captcha-sent event from the view model starts a countdown on the captcha button. The
 * register button asks the host activity to switch to the register fragment.
 */
package cn.norraria.pen.ui

import cn.norraria.pen.Constants
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cn.norraria.pen.databinding.FragmentLoginEntryBinding
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.setIsLightStatusBarSafely
import cn.norraria.pen.viewmodel.LoginRegisterViewModel

class LoginEntryFragment : Fragment() {

    /**
     * This is the same instance LoginActivity holds, so events and flags set there reach this
     * screen.
     */
    private val viewModel by activityViewModels<LoginRegisterViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentLoginEntryBinding.inflate(inflater, container, false)
        // Using viewLifecycleOwner ties the bindings to the view's lifecycle, not the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = viewModel
        val message = binding.agreement
        // Without LinkMovementMethod the URL spans would not respond to taps.
        message.movementMethod = LinkMovementMethod.getInstance()
        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append("阅读并同意")
        var spans = arrayOf(
            SimpleUrlSpan(Constants.AGREEMENT_URL),
            ForegroundColorSpan(Color.parseColor("#01A299")))
        // start is recorded before the append, so the spans cover exactly the appended title.
        var start = spannableBuilder.length
        spannableBuilder.append("《用户协议》")
        for (span in spans) {
            spannableBuilder.setSpan(span, start, spannableBuilder.length, SPAN_INCLUSIVE_EXCLUSIVE)
        }
        spannableBuilder.append("和")
        spans = arrayOf(
            SimpleUrlSpan(Constants.PRIVACY_URL),
            ForegroundColorSpan(Color.parseColor("#01A299")))
        start = spannableBuilder.length
        spannableBuilder.append("《隐私政策》")
        for (span in spans) {
            spannableBuilder.setSpan(span, start, spannableBuilder.length, SPAN_INCLUSIVE_EXCLUSIVE)
        }
        message.text = SpannedString(spannableBuilder)
        collect(viewModel.loginCaptchaSentEvent) {
            // Each event restarts the countdown from 60.
            binding.countDownBtn.startCountDown(60)
        }
        binding.registerBtn.setOnClickListener {
            (activity as LoginActivity).switchTo(RegisterFragment::class.java)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume, so the white status bar with light-mode icons is restored each time
        // this screen returns to the front.
        activity?.apply {
            window.statusBarColor = Color.WHITE
            setIsLightStatusBarSafely(this, true)
        }
    }

}
