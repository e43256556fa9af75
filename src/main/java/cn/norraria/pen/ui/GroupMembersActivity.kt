/*
 * Shows the members of the group passed in under EXTRA_GROUP as a paged list, with loading and
 * paging handled by PageActivity and fed by GroupMembersViewModel. onCreate registers observers
 * that switch the empty view, the my-books button and the toolbar title as the view model's live
 * data change. The group owner also gets a rename button and can open any member's book list by
 * tapping a row. A new name held in groupName is returned to the caller as RESULT_NEW_GROUP when
 * the screen finishes.
 */
package cn.norraria.pen.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.norraria.pen.R
import cn.norraria.pen.adapter.HybridItem
import cn.norraria.pen.adapter.HybridRVAdapter
import cn.norraria.pen.adapter.setViewVisibility
import cn.norraria.pen.databinding.ActivityGroupMemberListBinding
import cn.norraria.pen.databinding.DialogRenameGroupBinding
import cn.norraria.pen.databinding.ItemGroupMemberBinding
import cn.norraria.pen.model.Group
import cn.norraria.pen.model.GroupMember
import cn.norraria.pen.store.loginResult
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.viewmodel.GroupMembersViewModel
import cn.norraria.pen.viewmodel.PageViewModel

class GroupMembersActivity : PageActivity<GroupMember>() {

    companion object {
        const val EXTRA_GROUP = "EXTRA_GROUP"

        const val RESULT_NEW_GROUP = "RESULT_NEW_GROUP"
    }

    private lateinit var binding: ActivityGroupMemberListBinding

    private val groupViewModel: GroupMembersViewModel by viewModels()

    /**
     * Callers must put a Group under EXTRA_GROUP; on first use the !! throws if it is absent.
     */
    private val group: Group by lazy { intent.getParcelableExtra<Group>(EXTRA_GROUP)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupMemberListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A group named Team with 5 members gives the title Team(5人).
        binding.toolbar.title = "${group.name}(${group.memberCount}人)"

        groupViewModel.listLiveData.observe(this) {
            // The empty view appears only when the list is empty and the view model reports it is
            // done, so an empty list still loading keeps the list visible.
            setViewVisibility(binding.emptyWrapper, it.isEmpty() && groupViewModel.isDone)
            setViewVisibility(binding.recyclerView, !(it.isEmpty() && groupViewModel.isDone))
        }

        groupViewModel.setGroupId(group.id)

        binding.inviteBtn.setOnClickListener {
            InviteUserActivity.start(group.id)
        }

        groupViewModel.myInfo.observe(this) {
            setViewVisibility(binding.myBooksBtn, it != null)
        }

        groupViewModel.groupName.observe(this) {
            // An empty name keeps the current title; the member count always comes from the
            // intent, even after a rename.
            if (it.isNotEmpty()) {
                binding.toolbar.title = "${it}(${group.memberCount}人)"
            }
        }

        binding.myBooksBtn.setOnClickListener {
            // The button is hidden while myInfo is null, but the value is checked again because it
            // can still be null at click time.
            val myInfo = groupViewModel.myInfo.value ?: return@setOnClickListener
            MemberBookListActivity.start(myInfo, group)
        }

        binding.renameBtn.setOnClickListener {
            showRenameDialog()
        }

        setViewVisibility(binding.renameBtn, isGroupOwner())
    }

    override fun finish() {
        // Hand the renamed group back to the caller
        groupViewModel.groupName.value?.let {
            // With no rename, no result is set and the caller gets the default result; the result
            // must be set before super.finish so it is delivered.
            if (!it.isNullOrEmpty()) {
                val intent = Intent()
                intent.putExtra(RESULT_NEW_GROUP, group.copy(name = it))

                setResult(Activity.RESULT_OK, intent)
            }
        }

        super.finish()
    }

    private fun showRenameDialog() {
        val binding = DialogRenameGroupBinding.inflate(layoutInflater)
        AlertDialog.Builder(this)
            .setTitle("重命名群组")
            .setView(binding.root)
            .setPositiveButton("确定") { _, _ ->
                val content = binding.input.text.toString()
                // Empty input only shows a toast, and the dialog still closes without renaming.
                if (content.isEmpty()) {
                    "请输入内容".showToast()
                } else {
                    groupViewModel.rename(content)
                }
            }
            .setNegativeButton("取消") { _, _ ->

            }
            .create()
            .show()
    }

    private fun isGroupOwner() : Boolean {
        // False when nobody is logged in; true only when the logged-in user's id equals the
        // group's ownerId.
        return loginResult?.let { group.ownerId == it.userId } ?: false
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun getViewModel(): PageViewModel<GroupMember> {
        return groupViewModel
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HybridRVAdapter.ViewHolder? {
        return when (viewType) {
            R.layout.item_group_member -> MemberViewHolder(
                ItemGroupMemberBinding.inflate(layoutInflater, parent, false)
            )
            else -> null
        }
    }

    override fun getRefreshLayout(): SwipeRefreshLayout? {
        // No refresh layout is given to PageActivity for this screen.
        return null
    }

    override fun getViewType(item: GroupMember): Int {
        // Every member uses this layout, which onCreateViewHolder matches; any other view type
        // gets no holder.
        return R.layout.item_group_member
    }

    private inner class MemberViewHolder(private val binding: ItemGroupMemberBinding) : HybridRVAdapter.ViewHolder(binding.root) {

        override fun bind(item: HybridItem) {
            val member = item.data as GroupMember

            // Only the owner sees the arrow, and only the owner's row taps open that member's
            // books; other users' taps do nothing.
            setViewVisibility(binding.icRight, isGroupOwner())
            binding.it = member
            binding.root.setOnClickListener {
                if (isGroupOwner()) {
                    MemberBookListActivity.start(member, group)
                }
            }
        }

    }

}
