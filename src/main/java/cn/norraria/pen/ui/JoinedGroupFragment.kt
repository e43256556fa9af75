/*
 * Supplies the base group-list fragment with this layout's refresh layout and recycler view, plus
 * a fragment-scoped group view model configured with setIsMine(false).
 */
package cn.norraria.pen.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.norraria.pen.databinding.FragmentJoinedGroupBinding
import cn.norraria.pen.model.Group
import cn.norraria.pen.viewmodel.GroupListViewModel
import cn.norraria.pen.viewmodel.PageViewModel

class JoinedGroupFragment : GroupListFragment() {
    /**
     * Set only in onCreateView, so the view getters throw if they are called before it.
     */
    private lateinit var binding: FragmentJoinedGroupBinding
    /**
     * Survives view recreation, so onCreateView reapplies setIsMine each time.
     */
    private val groupViewModel: GroupListViewModel by viewModels()

    override fun getRefreshLayout(): SwipeRefreshLayout {
        return binding.refreshLayout
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun getViewModel(): PageViewModel<Group> {
        return groupViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false because the fragment manager attaches the returned root to the container
        // itself.
        binding = FragmentJoinedGroupBinding.inflate(inflater, container, false)
        groupViewModel.setIsMine(false)
        return binding.root
    }
}
