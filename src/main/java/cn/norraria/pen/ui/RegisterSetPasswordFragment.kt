/*
 * Shows the password-setting step of registration, bound to the view model shared with its host
 * activity. Its toolbar navigation button passes control to the host activity's popBackToEntry.
 * The status bar is recolored each time this screen resumes.
 */
package cn.norraria.pen.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cn.norraria.pen.databinding.FragmentSetPasswordBinding
import cn.norraria.pen.utils.setIsLightStatusBarSafely
import cn.norraria.pen.viewmodel.LoginRegisterViewModel

class RegisterSetPasswordFragment : Fragment() {

    private val viewModel: LoginRegisterViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSetPasswordBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = viewModel
        binding.toolbar.onNavigationClickListener = View.OnClickListener {
            (activity as LoginActivity).popBackToEntry()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        activity?.apply {
            window.statusBarColor = Color.parseColor("#01A299")
            setIsLightStatusBarSafely(false)
        }
    }
}
