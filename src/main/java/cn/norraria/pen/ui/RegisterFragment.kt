/*
 * Shows the first registration step, with its layout bound to the view model shared across the
 * host activity. Each captcha-sent event from that view model starts a 60 count on the send
 * button.
 */
package cn.norraria.pen.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cn.norraria.pen.databinding.FragmentRegisterBinding
import cn.norraria.pen.utils.collect
import cn.norraria.pen.viewmodel.LoginRegisterViewModel

class RegisterFragment : Fragment() {

    /**
     * Activity scope lets later steps read what is entered here.
     */
    private val viewModel: LoginRegisterViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRegisterBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = viewModel

        collect(viewModel.captchaSentEvent) {
            binding.sendCaptchaBtn.startCountDown(60)
        }

        return binding.root
    }
}
