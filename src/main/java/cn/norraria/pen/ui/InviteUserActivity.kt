/*
 * Shows a screen for inviting a user into the group whose id arrives as an intent extra. The
 * layout is bound to the view model, and the activity collects its message and invite-success
 * streams before calling init with the group id. A message containing the user-not-found text
 * opens a dialog; any other message is shown as a toast. start opens this screen from the app's
 * current activity.
 */
package cn.norraria.pen.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import cn.norraria.pen.MyApp
import cn.norraria.pen.databinding.ActivityInviteBinding
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.viewmodel.InviteUserViewModel

class InviteUserActivity : AppCompatActivity() {

    private val viewModel by viewModels<InviteUserViewModel>()
    /**
     * Read lazily on first use. A missing extra gives -1, which is passed to init unchanged.
     */
    private val groupId by lazy {
        intent.getLongExtra(EXTRA_GROUP_ID, -1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Lets the layout's bindings observe with this activity's lifecycle.
        binding.lifecycleOwner = this
        binding.vm = viewModel

        collect(viewModel.message) {
            if (it.contains("不存在")) {
                AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("用户不存在")
                    .setPositiveButton("确定") { _, _ -> }
                    .create().show()
            } else {
                showToast(it)
            }
        }
        collect(viewModel.inviteSuccess) {
            showToast("已邀请")
        }
        viewModel.init(groupId)
    }

    companion object {

        private const val EXTRA_GROUP_ID = "EXTRA_GROUP_ID"

        fun start(groupId: Long) {
            // If there is no current activity reference, or it has been cleared, nothing is
            // started.
            MyApp.currentActivityRef?.get()?.let {
                val i = Intent(it, InviteUserActivity::class.java)
                i.putExtra(EXTRA_GROUP_ID, groupId)
                it.startActivity(i)
            }
        }
    }

}
