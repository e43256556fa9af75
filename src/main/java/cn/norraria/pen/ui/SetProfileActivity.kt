/*
 * Hosts a profile form that is data-bound straight to SetProfileViewModel. The activity only turns
 * the view model's messages into toasts and closes itself when submitSuccess emits, opening
 * HomeActivity on the way out if EXTRA_HOME was set.
 */
package cn.norraria.pen.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import cn.norraria.pen.databinding.ActivitySetProfileBinding
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.viewmodel.SetProfileViewModel

class SetProfileActivity: AppCompatActivity() {

    companion object {
        /**
         * Boolean, if enter the activity from home
         */
        const val EXTRA_HOME = "EXTRA_HOME"
    }

    private val viewModel by viewModels<SetProfileViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySetProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Bound LiveData in the layout only updates the views when the binding has a lifecycle
        // owner.
        binding.lifecycleOwner = this
        binding.vm = viewModel
        viewModel.message.collect(this) {
            showToast(it)
        }
        viewModel.submitSuccess.collect(this) {
            supportFinishAfterTransition()
        }
    }

    override fun finish() {
        // Any route ending in finish passes here, including the transition finish after a
        // successful submit; the extra defaults to false, so HomeActivity opens only when the
        // caller set it.
        if (intent.getBooleanExtra(EXTRA_HOME, false)) {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        super.finish()
    }

}
