/*
 * First step of changing the phone number: binds the layout to the activity-scoped ViewModel and
 * starts the countdown once the old-number captcha is sent. The next button swaps in the second
 * step, which reads the same ViewModel instance, so what was entered here is still available
 * there.
 */
package cn.norraria.pen.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cn.norraria.pen.R
import cn.norraria.pen.databinding.FragmentResetPhoneOldBinding
import cn.norraria.pen.utils.collect
import cn.norraria.pen.viewmodel.ResetPhoneViewModel

/**
 * 修改手机号第一步：原手机号 + 验证码
 */
class ResetPhoneOldFragment : Fragment() {

    private val viewModel: ResetPhoneViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentResetPhoneOldBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = viewModel

        // 发送验证码成功后倒计时
        collect(viewModel.sendOldCaptchaSuccess) {
            binding.countDownBtn.startCountDown(60)
        }

        // 下一步：跳到第二步
        binding.nextBtn.setOnClickListener {
            // Replacing the fragment in fragmentContainer and adding the transaction to the back
            // stack lets Back return to this step, while the activity-scoped ViewModel survives
            // the swap.
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, ResetPhoneNewFragment())
                .addToBackStack(null)
                .commit()
        }

        return binding.root
    }
}
