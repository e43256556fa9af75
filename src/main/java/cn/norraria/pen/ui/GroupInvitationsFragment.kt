/*
 * Shows a paged list of group invitations on top of PageFragment, with a toMe flag from the
 * arguments passed to the view model's init. Each row offers reject and accept buttons. Reject
 * goes straight to the view model. Accept records the invitation in a field and opens
 * AcceptInvitationActivity through a launcher registered in onCreate. When that activity reports
 * success, the recorded invitation is updated in the view model as accepted, with the returned
 * book names, once the fragment is resumed. View model messages are shown as toasts.
 */
package cn.norraria.pen.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.norraria.pen.R
import cn.norraria.pen.adapter.HybridItem
import cn.norraria.pen.adapter.HybridRVAdapter
import cn.norraria.pen.adapter.setViewVisibility
import cn.norraria.pen.databinding.FragmentListBinding
import cn.norraria.pen.databinding.ItemRequestBinding
import cn.norraria.pen.model.GroupInvitation
import cn.norraria.pen.model.GroupInvitationStatus
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.createLauncher
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.viewmodel.GroupInvitationsViewModel
import cn.norraria.pen.viewmodel.PageViewModel
import kotlinx.coroutines.launch

class GroupInvitationsFragment : PageFragment<GroupInvitation>() {
    companion object {
        private const val ARG_TO_ME = "TO_ME"

        /**
         * Puts the flag in the arguments bundle, which Android restores when it recreates the
         * fragment, instead of passing it through a constructor.
         */
        fun newInstance(toMe: Boolean): GroupInvitationsFragment {
            return GroupInvitationsFragment().also {
                it.arguments = Bundle().also { args ->
                    args.putBoolean(ARG_TO_ME, toMe)
                }
            }
        }
    }

    /**
     * Read on first use, so the arguments must already be set; a missing key gives false.
     */
    private val toMe: Boolean by lazy { requireArguments().getBoolean(ARG_TO_ME, false) }

    private lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * Links a launch to its result: the result intent carries no invitation, so the callback uses
     * this field.
     */
    private var lastAcceptInvitation: GroupInvitation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate, before any accept click can call launch.
        launcher =
            createLauncher(this) { result ->
                result ?: return@createLauncher
                // Cancelled or null results, or RESULT_SUCCESS false, leave the list unchanged.
                if (result.getBooleanExtra(AcceptInvitationActivity.RESULT_SUCCESS, false)) {
                    lastAcceptInvitation?.let {
                        val bookNames =
                            result.getStringArrayListExtra(AcceptInvitationActivity.SELECTED_BOOK_NAMES) ?: emptyList()
                        // whenResumed holds the update until the fragment is resumed, since the
                        // result can arrive while it is still stopped.
                        lifecycleScope.launch {
                            whenResumed {
                                // For example, a result with no SELECTED_BOOK_NAMES list gives a
                                // copy with an empty bookNames and status ACCEPT.
                                viewModel.updateItem(it.copy(bookNames = bookNames, status = GroupInvitationStatus.ACCEPT))
                            }
                        }
                    }
                }
            }
    }
    private val viewModel by viewModels<GroupInvitationsViewModel>()
    private lateinit var binding: FragmentListBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentListBinding.inflate(inflater, container, false)
        // Runs on each view creation with the same toMe value.
        viewModel.init(toMe)
        collect(this, viewModel.message) { msg ->
            showToast(msg)
        }

        return binding.root
    }

    override fun getRecyclerView(): RecyclerView = binding.recyclerView

    /**
     * Returns null, so no swipe-to-refresh layout is supplied.
     */
    override fun getRefreshLayout(): SwipeRefreshLayout? = null

    override fun getViewModel(): PageViewModel<GroupInvitation> = viewModel

    /**
     * Every item uses one layout, and onCreateViewHolder builds a holder only for that type.
     */
    override fun getViewType(item: GroupInvitation): Int = R.layout.item_request

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HybridRVAdapter.ViewHolder? =
        when (viewType) {
            R.layout.item_request -> {
                val binding = ItemRequestBinding.inflate(layoutInflater, parent, false)
                GroupInvitationViewHolder(binding)
            }

            else -> null
        }

    private inner class GroupInvitationViewHolder(private val binding: ItemRequestBinding) :
        HybridRVAdapter.ViewHolder(binding.root) {
        override fun bind(item: HybridItem) {
            val request = item.data as GroupInvitation
            binding.it = request
            // The accept button copies the reject button's visibility, and the brief shows only
            // when the buttons are hidden.
            binding.rejectBtn.setViewVisibility(request.isBtnShowed)
            binding.acceptBtn.visibility = binding.rejectBtn.visibility
            binding.brief.setViewVisibility(!request.isBtnShowed)
            binding.rejectBtn.setOnClickListener {
                viewModel.reject(request)
            }
            binding.acceptBtn.setOnClickListener {
                accept(request)
            }
        }

    }

    private fun accept(request: GroupInvitation) {
        // Set before launch so the result callback can read it.
        lastAcceptInvitation = request
        launcher.launch(AcceptInvitationActivity.createIntent(requireContext(), request.id))

    }
}
