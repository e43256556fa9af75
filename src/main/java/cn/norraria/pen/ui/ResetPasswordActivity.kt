/*
 * Screen for resetting a password. It binds its layout to ResetPasswordViewModel, starts a
 * countdown of 60 on the send button when the view model reports a captcha was sent, and shows a
 * success toast and closes once the submit succeeds. An optional phone number from the start
 * intent fills the view model and locks the phone field.
 */
package cn.norraria.pen.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import cn.norraria.pen.databinding.ActivityResetPasswordBinding
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.viewmodel.ResetPasswordViewModel

class ResetPasswordActivity : AppCompatActivity() {
    private val viewModel: ResetPasswordViewModel by viewModels()
    /**
     * Lazy because the intent is only readable once the activity exists, not at construction.
     */
    private val phone: String? by lazy { intent.getStringExtra(EXTRA_PHONE) }

    companion object {
        private const val EXTRA_PHONE = "EXTRA_PHONE"
        /**
         * Passing no phone leaves the phone field empty and editable.
         */
        fun start(from: Activity, phone: String? = null) {
            from.startActivity(Intent(from, ResetPasswordActivity::class.java).apply {
                putExtra(EXTRA_PHONE, phone)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityResetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without a lifecycle owner, the layout's observable bindings to the view model would not
        // refresh.
        binding.lifecycleOwner = this
        binding.vm = viewModel

        collect(this, viewModel.sendCaptchaSuccess) {
            binding.countDownBtn.startCountDown(60)
        }
        collect(this, viewModel.submitSuccess) {
            showToast("修改成功")
            finish()
        }

        // A phone number passed in by the caller is fixed and cannot be edited
        binding.phone.apply {
            isEnabled = phone == null
        }
        // An empty string keeps the view model's phone value non-null.
        viewModel.phone.value = phone ?: ""
    }

}
