/*
 * Shows group invitations on two ViewPager2 pages: page 0 for requests received and page 1 for
 * requests sent. Tab clicks set the pager's current item, and the page-change callback marks the
 * matching tab selected, so swipes and clicks keep the tabs in step. A badge follows the view
 * model's new-request count, and the view model is refreshed on every resume.
 */
package cn.norraria.pen.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.norraria.pen.adapter.setViewVisibility
import cn.norraria.pen.databinding.ActivityGroupInvitationsBinding
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.viewmodel.GroupInvitationsOverviewViewModel

class GroupInvitationsActivity : AppCompatActivity() {

    private val viewModel: GroupInvitationsOverviewViewModel by viewModels()

    /**
     * Each page gets its own fragment, told through newInstance whether it is the received page
     * (position 0).
     */
    private val adapter = object : FragmentStateAdapter(this) {
        override fun createFragment(position: Int): Fragment =
            GroupInvitationsFragment.newInstance(position == 0)

        override fun getItemCount(): Int = 2

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding =
            ActivityGroupInvitationsBinding.inflate(layoutInflater).also { setContentView(it.root) }

        binding.viewPager.adapter = adapter

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.reqReceivedTab.isSelected = position == 0
                binding.reqSentTab.isSelected = position == 1
            }
        })

        binding.reqReceivedTab.setOnClickListener { binding.viewPager.currentItem = 0 }
        binding.reqSentTab.setOnClickListener { binding.viewPager.currentItem = 1 }

        collect(viewModel.message) { showToast(it) }
        // A count of 0 hides the badge, but its text is still set, so it reads "0" if shown again.
        viewModel.newRequestCount.observe(this) {
            binding.badgeView.setViewVisibility(it > 0)
            binding.badgeView.text = it.toString()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }
}
