/*
 * Shows the phone-binding step of registration, wired through data binding to the view model it
 * shares with its host activity. Each time that view model reports a sent captcha, the countdown
 * button starts a 60 count. The status bar is recolored whenever this screen resumes.
 */
package cn.norraria.pen.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cn.norraria.pen.databinding.FragmentBindPhoneBinding
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.setIsLightStatusBarSafely
import cn.norraria.pen.viewmodel.LoginRegisterViewModel

class RegisterBindPhoneFragment : Fragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity read and write this same
     * state.
     */
    private val viewModel: LoginRegisterViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBindPhoneBinding.inflate(inflater, container, false)
        // Uses the view's lifecycle rather than the fragment's, so bindings stop updating once
        // this view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = viewModel

        collect(viewModel.bindPhoneCaptchaSentEvent) {
            binding.countDownBtn.startCountDown(60)
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        activity?.apply {
            // This runs on every resume, so the color is set again whenever this screen returns to
            // the front.
            window.statusBarColor = Color.parseColor("#01A299")
            setIsLightStatusBarSafely(false)
        }
    }
}
