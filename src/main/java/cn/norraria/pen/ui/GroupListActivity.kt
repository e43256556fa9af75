/*
 * Shows two swipeable pages, one for the user's own groups and one for joined groups, with two
 * tabs kept in step with the current page. Messages from GroupsViewModel appear as toasts, and its
 * new-request count drives a badge. The invitations button opens another screen. viewModel.refresh
 * is called on every resume.
 */
package cn.norraria.pen.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cn.norraria.pen.adapter.setViewVisibility
import cn.norraria.pen.databinding.ActivityGroupsBinding
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.viewmodel.GroupsViewModel

class GroupListActivity : AppCompatActivity() {

    private val viewModel by viewModels<GroupsViewModel>()
    /**
     * getItemCount is 2, so createFragment only gets position 0, which is the own-groups page, or
     * 1, which is the joined page.
     */
    private val adapter = object : FragmentStateAdapter(this) {
        override fun getItemCount() = 2
        override fun createFragment(position: Int) = if (position == 0) {
            MyGroupFragment()
        } else {
            JoinedGroupFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityGroupsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.viewPager.apply {
            adapter = this@GroupListActivity.adapter
            // Tab clicks only set currentItem, so this callback alone updates tab selection for
            // both taps and swipes.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    binding.myGroupTab.isSelected = position == 0
                    binding.joinedGroupTab.isSelected = position == 1
                }
            })
        }
        binding.myGroupTab.setOnClickListener {
            binding.viewPager.currentItem = 0
        }
        binding.joinedGroupTab.setOnClickListener {
            binding.viewPager.currentItem = 1
        }
        binding.newReqBtn.setOnClickListener {
            startActivity(Intent(this, GroupInvitationsActivity::class.java))
        }

        collect(this, viewModel.message) { showToast(it) }

        // The badge is hidden when the count is 0 or less, but its text is still set.
        viewModel.newRequestCount.observe(this) {
            binding.badgeView.setViewVisibility(it > 0)
            binding.badgeView.text = it.toString()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the foreground, including coming back from the invitations
        // screen, not only at first launch.
        viewModel.refresh()
    }
}
