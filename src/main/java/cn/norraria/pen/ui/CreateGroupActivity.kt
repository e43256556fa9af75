/*
 * Hosts a group-creation screen whose layout is data-bound to CreateGroupViewModel, so the form
 * and its actions go through the view model. The activity reacts to two streams: messages become
 * toasts, and a create-success event closes the screen with RESULT_OK and a true RESULT_SUCCESS
 * extra for the caller.
 */
package cn.norraria.pen.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import cn.norraria.pen.databinding.ActivityCreateGroupBinding
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.viewmodel.CreateGroupViewModel

class CreateGroupActivity : AppCompatActivity() {
    companion object {
        const val RESULT_SUCCESS = "RESULT_SUCCESS"
    }

    private val viewModel: CreateGroupViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCreateGroupBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            it.lifecycleOwner = this
            it.vm = viewModel
        }

        collect(viewModel.message) { showToast(it) }

        // Finishing after setResult hands that result back to whoever started this activity for a
        // result.
        collect(viewModel.createSuccess) {
            setResult(
                RESULT_OK,
                Intent().also { it.putExtra(RESULT_SUCCESS, true) })
            finish()
        }
    }
}
