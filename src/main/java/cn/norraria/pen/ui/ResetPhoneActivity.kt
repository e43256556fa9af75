/*
 * Screen for changing the phone number. It inflates its layout and closes with a success toast
 * when ResetPhoneViewModel signals a successful submit.
 */
package cn.norraria.pen.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import cn.norraria.pen.databinding.ActivityResetPhoneBinding
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.viewmodel.ResetPhoneViewModel

class ResetPhoneActivity: AppCompatActivity() {

    /**
     * viewModels() keeps the same instance across configuration changes.
     */
    private val viewModel: ResetPhoneViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityResetPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        collect(this, viewModel.submitSuccess) {
            showToast("修改成功")
            finish()
        }
    }
}
