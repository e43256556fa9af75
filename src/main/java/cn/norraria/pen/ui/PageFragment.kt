/*
 * A Fragment base that wraps a PageDelegate, so page screens implement plain getter methods
 * instead of delegate properties. The delegate's members are getters read on each access, so the
 * view model, RecyclerView and refresh layout are looked up when init() runs in onViewCreated,
 * after the view exists. The fragment itself is the lifecycle owner, so observers follow the
 * fragment's lifecycle, not its view's.
 */
package cn.norraria.pen.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.norraria.pen.adapter.HybridRVAdapter
import cn.norraria.pen.viewmodel.PageViewModel

abstract class PageFragment<T> : Fragment() {

    abstract fun getViewModel(): PageViewModel<T>
    abstract fun getRecyclerView(): RecyclerView
    abstract fun getRefreshLayout(): SwipeRefreshLayout?

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HybridRVAdapter.ViewHolder?
    abstract fun getViewType(item: T): Int

    private val pageDelegate = object : PageDelegate<T>() {
        override val viewModel: PageViewModel<T>
            get() = this@PageFragment.getViewModel()
        // The fragment, not viewLifecycleOwner, owns the observers the delegate registers.
        override val lifecycleOwner: LifecycleOwner
            get() = this@PageFragment
        override val recyclerView: RecyclerView
            get() = this@PageFragment.getRecyclerView()
        override val refreshLayout: SwipeRefreshLayout?
            get() = this@PageFragment.getRefreshLayout()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = this@PageFragment.onCreateViewHolder(parent, viewType)
        override fun getViewType(item: T) = this@PageFragment.getViewType(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every onViewCreated, each time the view is created.
        pageDelegate.init()
    }

    companion object {
        private const val TAG = "PageFragment"
    }


}
