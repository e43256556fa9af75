/*
 * Hosts the profile screen by inflating its layout through view binding, and shows each value the
 * view model's message stream emits as a toast.
 */
package cn.norraria.pen.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import cn.norraria.pen.databinding.ActivityProfileBinding
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.viewmodel.UserProfileViewModel

/**
 * 我的资料Activity
 */
class UserProfileActivity : AppCompatActivity() {

    /**
     * Scoped to this activity, so fragments inside it that use activityViewModels get this same
     * instance.
     */
    private val viewModel: UserProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        collect(this, viewModel.message) {
            showToast(it)
        }
    }
}
