/*
 * Builds the account screen by inflating a data-bound layout tied to a fragment-scoped account
 * view model, and wires four buttons that each open another activity. A badge follows the
 * activity-shared invitation count, and account messages appear as toasts.
 */
package cn.norraria.pen.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import cn.norraria.pen.adapter.setViewVisibility
import cn.norraria.pen.databinding.FragmentAccountBinding
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.viewmodel.HomeViewModel
import cn.norraria.pen.viewmodel.UserAccountViewModel

class AccountFragment : Fragment() {

    /**
     * Scoped to this fragment, so its state is dropped along with the fragment.
     */
    private val viewModel by viewModels<UserAccountViewModel>()
    /**
     * Scoped to the host activity, so the invitation count is shared with other fragments under
     * it.
     */
    private val homeViewModel by activityViewModels<HomeViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentAccountBinding.inflate(inflater, container, false)
        with(binding) {
            // The view's lifecycle owns the binding's data updates, so they stop with the view.
            lifecycleOwner = viewLifecycleOwner
            vm = viewModel

            userWrapper.setOnClickListener {
                // activity is null once the fragment is detached, and the click is then ignored.
                activity?.also { c -> c.startActivity(Intent(c, UserProfileActivity::class.java)) }
            }

            groupBtn.setOnClickListener {
                activity?.also { c -> c.startActivity(Intent(c, GroupListActivity::class.java)) }
            }

            myDeviceBtn.setOnClickListener {
                activity?.also { c -> c.startActivity(Intent(c, MyDeviceActivity::class.java)) }
            }

            settingsBtn.setOnClickListener {
                activity?.also { c -> c.startActivity(Intent(c, SettingsActivity::class.java)) }
            }

            // With a count of 3 the badge shows "3条新申请". With 0 it is hidden, though its text is
            // still set.
            homeViewModel.newInvitationCount.observe(viewLifecycleOwner) { count ->
                setViewVisibility(badgeView, count > 0)
                badgeView.text = "${count}条新申请"
            }

            // The explicit receiver is needed because with(binding) changes what this means.
            this@AccountFragment.collect(viewModel.message) { showToast(it) }
        }

        return binding.root
    }
}
