/*
 * Lists the PickBook items for one invitation, lets the user tick books through checkboxes, and
 * returns the accepted books' names to the caller. PageActivity drives the list through the hooks
 * overridden here: the recycler view, view model, view type and view holder.
 * AcceptInvitationViewModel reports results through its acceptSuccess and message streams. Callers
 * should start it via createIntent so the invitation id extra is present.
 */
package cn.norraria.pen.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.norraria.pen.R
import cn.norraria.pen.adapter.HybridItem
import cn.norraria.pen.adapter.HybridRVAdapter
import cn.norraria.pen.databinding.ActivityAcceptInvitationBinding
import cn.norraria.pen.databinding.ItemPickBookBinding
import cn.norraria.pen.model.PickBook
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.viewmodel.AcceptInvitationViewModel
import cn.norraria.pen.viewmodel.PageViewModel

class AcceptInvitationActivity : PageActivity<PickBook>() {

    private lateinit var binding: ActivityAcceptInvitationBinding
    private val acceptViewModel: AcceptInvitationViewModel by viewModels()

    private val invitationId: Long by lazy {
        // A missing extra yields -1, which is still passed to init unchanged.
        intent.getLongExtra(EXTRA_INVITATION_ID, -1L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAcceptInvitationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // refresh is called before init receives the invitation id at the end of onCreate.
        acceptViewModel.refresh()

        binding.acceptBtn.setOnClickListener {
            acceptViewModel.accept()
        }

        // Only a successful accept sets a result, so leaving any other way gives Android's default
        // RESULT_CANCELED.
        collect(acceptViewModel.acceptSuccess) { books ->
            val intent = Intent()
            intent.putExtra(RESULT_SUCCESS, true)
            intent.putStringArrayListExtra(
                SELECTED_BOOK_NAMES, ArrayList(books.map { it.bookName })
            )
            setResult(RESULT_OK, intent)
            finish()
        }

        collect(acceptViewModel.message) { msg ->
            showToast(msg)
        }

        acceptViewModel.init(invitationId)
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun getViewModel(): PageViewModel<PickBook> {
        return acceptViewModel
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HybridRVAdapter.ViewHolder? {
        if (viewType == R.layout.item_pick_book) {
            val binding = ItemPickBookBinding.inflate(layoutInflater, parent, false)
            return PickBookViewHolder(binding)
        }
        return null
    }

    override fun getRefreshLayout(): SwipeRefreshLayout? {
        // Returning null means this screen has no pull-to-refresh layout.
        return null
    }

    override fun getViewType(item: PickBook): Int {
        // The layout id doubles as the view type, matching the check in onCreateViewHolder.
        return R.layout.item_pick_book
    }

    private inner class PickBookViewHolder(private val binding: ItemPickBookBinding) :
        HybridRVAdapter.ViewHolder(binding.root) {
        override fun bind(item: HybridItem) {
            val data = item.data as PickBook

            this.binding.name.text = data.bookName
            this.binding.checkbox.isChecked = data.isSelected

            // The listener is re-attached on every bind, so it flips the PickBook currently shown.
            // The selection is stored on that item object itself, and payload 1 requests a partial
            // rebind of this row.
            this.binding.checkbox.setOnClickListener { view ->
                data.isSelected = !data.isSelected
                adapter.notifyItemChanged(bindingAdapterPosition, 1)
            }
        }
    }

    companion object {
        const val RESULT_SUCCESS = "RESULT_SUCCESS"
        const val SELECTED_BOOK_NAMES = "SELECTED_BOOK_NAMES"

        private const val EXTRA_INVITATION_ID = "EXTRA_INVITATION_ID"

        /**
         * Builds the launch intent with the id that init receives.
         */
        fun createIntent(context: Context, invitationId: Long): Intent {
            val intent = Intent(context, AcceptInvitationActivity::class.java)
            intent.putExtra(EXTRA_INVITATION_ID, invitationId)
            return intent
        }
    }
}
