/*
 * Second step of changing the phone number: binds the layout to the shared ViewModel and starts
 * the countdown button each time the ViewModel reports that the new-number captcha was sent.
 */
package cn.norraria.pen.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cn.norraria.pen.databinding.FragmentResetPhoneNewBinding
import cn.norraria.pen.utils.collect
import cn.norraria.pen.viewmodel.ResetPhoneViewModel

/**
 * 修改手机号第二步：新手机号 + 验证码
 */
class ResetPhoneNewFragment : Fragment() {

    /**
     * Scoped to the host activity, so this is the same instance the first step used.
     */
    private val viewModel: ResetPhoneViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentResetPhoneNewBinding.inflate(inflater, container, false)
        // Binding to the view's lifecycle rather than the fragment's stops layout updates once
        // this view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = viewModel

        // 发送验证码成功后倒计时
        collect(viewModel.sendNewCaptchaSuccess) {
            binding.countDownBtn.startCountDown(60)
        }

        return binding.root
    }
}
