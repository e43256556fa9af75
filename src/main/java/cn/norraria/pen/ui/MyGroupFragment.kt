/*
 * Shows the user's own groups as a page on top of GroupListFragment, supplying its refresh layout,
 * recycler view and a view model with setIsMine(true). The create button opens CreateGroupActivity
 * through a launcher registered in onCreate, and the list is refreshed only when the returned
 * Intent reports success. When the base class asks for a group's options menu, the group is stored
 * in optionsGroup and a bottom sheet opens. Its delete button leads to a confirmation dialog,
 * whose positive button deletes the stored group through the view model. binding is lateinit, so
 * the layout getters work only after onCreateView has run.
 */
package cn.norraria.pen.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.norraria.pen.databinding.DialogGroupOptionsBinding
import cn.norraria.pen.databinding.FragmentMyGroupBinding
import cn.norraria.pen.dialog.BaseBottomSheetDialog
import cn.norraria.pen.model.Group
import cn.norraria.pen.utils.createLauncher
import cn.norraria.pen.viewmodel.GroupListViewModel
import cn.norraria.pen.viewmodel.PageViewModel

class MyGroupFragment : GroupListFragment() {
    ////////////////////////////////////////////// 变量 ///////////////////////////////////////////////
    private lateinit var binding: FragmentMyGroupBinding

    /**
     * Set in onCreate, so it exists before any click on the create button can call launch.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>

    private val groupViewModel by viewModels<GroupListViewModel>()

    /**
     * The group whose options menu was opened last, which delete() acts on. It is not cleared when
     * the sheet closes.
     */
    private var optionsGroup: Group? = null

    /**
     * Lazy, so it is inflated on first use when layoutInflater is available. The delete button
     * opens the confirmation dialog and then dismisses the sheet.
     */
    private val optionsMenuBinding by lazy {
        DialogGroupOptionsBinding.inflate(layoutInflater).apply {
            deleteBtn.setOnClickListener {
                showDeleteConfirmDialog()
                optionsMenuDialog.dismiss()
            }
        }
    }

    /**
     * Lazy, so requireContext() is called only on first use. The sheet is built once and keeps
     * showing the same optionsMenuBinding view.
     */
    private val optionsMenuDialog: BaseBottomSheetDialog by lazy {
        BaseBottomSheetDialog(requireContext(), this).apply {
            setContentView(optionsMenuBinding.root)
        }
    }

    ///////////////////////////////////////////// 方法 ////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        launcher = createLauncher(this) {
            // No Intent came back, so there is no success extra to read.
            if (it == null)
                return@createLauncher
            if (it.getBooleanExtra(CreateGroupActivity.RESULT_SUCCESS, false)) {
                groupViewModel.refresh()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMyGroupBinding.inflate(inflater, container, false)

        // Runs on every view creation, so the flag is set again whenever the view is rebuilt.
        groupViewModel.setIsMine(true)

        binding.createBtn.setOnClickListener {
            launcher.launch(
                Intent(context, CreateGroupActivity::class.java)
            )
        }

        return binding.root
    }

    /**
     * Throws if called before onCreateView, because binding is lateinit.
     */
    override fun getRefreshLayout(): SwipeRefreshLayout {
        return binding.refreshLayout
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun getViewModel(): PageViewModel<Group> {
        return groupViewModel
    }

    /**
     * Setting the title after show() still updates the sheet, because the dialog displays the same
     * binding view. Returns true to report the request as handled.
     */
    override fun showOptionsMenu(group: Group): Boolean {
        optionsGroup = group
        optionsMenuDialog.show()
        optionsMenuBinding.title.text = group.name
        return true
    }

    private fun showDeleteConfirmDialog() {
        val deleteText = SpannableStringBuilder()
        // The builder is empty, so start is 0 and the span covers exactly the appended text, for
        // example 0 to 2.
        val start = deleteText.length
        deleteText.append("删除")
        deleteText.setSpan(
            ForegroundColorSpan(Color.parseColor("#D1332D")),
            start,
            deleteText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // An immutable copy of the styled text, used as the positive button label.
        val deleteButtonText = SpannedString(deleteText)
        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage("确定删除该群组吗？")
            .setNegativeButton("取消") { _, _ ->

            }
            .setPositiveButton(deleteButtonText) { _, _ ->
                delete()
            }
            .create()
            .show()
    }

    /**
     * Does nothing if no options menu has been opened, since optionsGroup is still null then.
     */
    private fun delete() {
        optionsGroup?.let {
            groupViewModel.delete(it)
        }
    }
}
