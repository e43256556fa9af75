/*
 * Lists the books one group member has shared and opens a chosen one. The intent carries the
 * group, the member, a title and whether the current user owns the group. The view model is set up
 * with these values and then refreshed, and its books feed the adapter. Tapping a book asks the
 * view model to pull it, and the pull's progress text drives a loading dialog. On success, the
 * pulled book and its mark book open in the page list, and the owner flag decides there whether
 * marks can be changed.
 */
package cn.norraria.pen.ui

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import cn.norraria.pen.MyApp
import cn.norraria.pen.adapter.RVAdapter
import cn.norraria.pen.databinding.ActivityMemberBookListBinding
import cn.norraria.pen.databinding.ItemBookBinding
import cn.norraria.pen.dialog.LoadingDialog
import cn.norraria.pen.model.Group
import cn.norraria.pen.model.GroupMember
import cn.norraria.pen.model.MemberBook
import cn.norraria.pen.store.loginResult
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.viewmodel.MemberBookListViewModel

/**
 * One member's books shared in a group; opening one pulls it with its mark book and shows both,
 * the marks editable only by the group owner.
 */
class MemberBookListActivity : AppCompatActivity() {

    private val viewModel by viewModels<MemberBookListViewModel>()
    private val loadingDialog by lazy { LoadingDialog(this, this) }
    /**
     * Read lazily from the intent, so the same value reaches both the view model and the page
     * list. It is false when the extra is absent.
     */
    private val isGroupOwner by lazy { intent.getBooleanExtra(EXTRA_IS_GROUP_OWNER, false) }

    private val adapter = object : RVAdapter<MemberBook, BookViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BookViewHolder(ItemBookBinding.inflate(layoutInflater, parent, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMemberBookListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = intent.getStringExtra(EXTRA_TITLE)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        viewModel.books.observe(this) { adapter.update(it) }
        collect(viewModel.message) { showToast(it) }
        viewModel.pullMemberBookMessage.observe(this) {
            // An empty message closes the loading dialog. Any other text shows the dialog with
            // that text.
            if (it.isEmpty()) loadingDialog.dismiss() else loadingDialog.showLoading(it)
        }
        // The pair is destructured as book id, then mark book id. It is passed on in the opposite
        // order, mark book first.
        collect(viewModel.pullMemberBookSuccess) { (bookId, markBookId) ->
            BookPageListActivity.start(this, markBookId, bookId, true, isGroupOwner)
        }

        viewModel.init(
            intent.getLongExtra(EXTRA_GROUP_ID, 0L),
            intent.getLongExtra(EXTRA_MEMBER_ID, 0L),
            isGroupOwner
        )
        // refresh follows init so that the load uses the group and member just set.
        viewModel.refresh()
    }

    inner class BookViewHolder(private val binding: ItemBookBinding) : RVAdapter.ViewHolder<MemberBook>(binding.root) {
        override fun bind(item: MemberBook) {
            binding.name.text = item.bookName
            // The count is followed by 页, for example 12页.
            binding.pageCount.text = "${item.bookPageCount}页"
            binding.root.setOnClickListener { viewModel.pullMemberBook(item) }
        }
    }

    companion object {
        private const val EXTRA_GROUP_ID = "EXTRA_GROUP_ID"
        private const val EXTRA_MEMBER_ID = "EXTRA_MEMBER_ID"
        private const val EXTRA_IS_GROUP_OWNER = "EXTRA_IS_GROUP_OWNER"
        private const val EXTRA_TITLE = "EXTRA_TITLE"

        fun start(member: GroupMember, group: Group) {
            // The starting activity is taken from the app's weak reference to the current
            // activity. When that reference is null or cleared, nothing starts.
            MyApp.currentActivityRef?.get()?.let {
                it.startActivity(Intent(it, MemberBookListActivity::class.java).apply {
                    putExtra(EXTRA_GROUP_ID, group.id)
                    putExtra(EXTRA_MEMBER_ID, member.memberId)
                    // True only when the logged-in user's id equals the group's owner id.
                    putExtra(EXTRA_IS_GROUP_OWNER, loginResult?.userId == group.ownerId)
                    putExtra(EXTRA_TITLE, "${member.user.name}的笔记本")
                })
            }
        }
    }
}
