/*
 * Shows a page of groups, each as a row using the item_group layout, and lets the user open a
 * row's members in GroupMembersActivity. Clicking a row launches that activity with the group
 * attached. The result comes back through the launcher, and the returned group is written into the
 * page's view model. Long clicks are passed to showOptionsMenu, which subclasses can override.
 */
package cn.norraria.pen.ui

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import cn.norraria.pen.R
import cn.norraria.pen.adapter.HybridItem
import cn.norraria.pen.adapter.HybridRVAdapter
import cn.norraria.pen.databinding.ItemGroupBinding
import cn.norraria.pen.model.Group
import cn.norraria.pen.utils.createLauncher
import kotlinx.coroutines.launch

abstract class GroupListFragment : PageFragment<Group>() {

    /**
     * Set in onCreate, so it exists before any row view is bound and clicked.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null result intent, or one without the group extra, leaves the list unchanged.
        launcher = createLauncher(this) {
            // Apply the edited group once the fragment is resumed again
            it?.getParcelableExtra<Group>(GroupMembersActivity.RESULT_NEW_GROUP)?.let { group ->
                lifecycleScope.launch {
                    whenResumed {
                        getViewModel().updateItem(group)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HybridRVAdapter.ViewHolder? {
        // Only the item_group view type is built here; any other type returns null.
        return if (viewType == R.layout.item_group) {
            ItemGroupBinding.inflate(layoutInflater, parent, false).run {
                GroupViewHolder(this)
            }
        } else null
    }

    /**
     * Every group maps to the same layout, so the first branch of onCreateViewHolder always
     * matches it.
     */
    override fun getViewType(item: Group): Int {
        return R.layout.item_group
    }

    /**
     * The return value becomes the long-click result: true consumes the event, while the default
     * false means nothing is shown.
     */
    open fun showOptionsMenu(group: Group): Boolean {
        return false
    }

    private inner class GroupViewHolder(
        private val binding: ItemGroupBinding
    ) : HybridRVAdapter.ViewHolder(binding.root) {

        override fun bind(item: HybridItem) {

            (item.data as Group).run {
                binding.it = this

                // Listeners are set again on each bind, so a recycled holder acts on the group it
                // now shows.
                binding.root.setOnClickListener {
                    Intent(requireContext(), GroupMembersActivity::class.java).apply {
                        // Inside apply, this is the Intent, so the label picks the bound group
                        // instead.
                        putExtra(GroupMembersActivity.EXTRA_GROUP, this@run)
                    }.let {
                        launcher.launch(it)
                    }
                }

                binding.root.setOnLongClickListener {
                    showOptionsMenu(this)
                }
            }
        }
    }
}
