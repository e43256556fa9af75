/*
 * Binds a PageViewModel to a RecyclerView and an optional SwipeRefreshLayout through a
 * HybridRVAdapter, without needing a Fragment subclass. The subclass supplies the view model,
 * lifecycle owner, views, view holder creation and view types, then calls init() once the views
 * exist. Whole lists from listLiveData are wrapped into HybridItems off the main thread and handed
 * to the adapter. Single-item update and delete events patch adapter.items in place, but only when
 * the item at that index still matches.
 */
package cn.norraria.pen.ui

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.norraria.pen.adapter.HybridItem
import cn.norraria.pen.adapter.HybridRVAdapter
import cn.norraria.pen.adapter.LoadingStatus
import cn.norraria.pen.adapter.Status
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.registerLoadMoreCallback
import cn.norraria.pen.viewmodel.PageViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 相当于[PageFragment]，区别在于不用继承
 */
abstract class PageDelegate<T> {

    abstract val viewModel: PageViewModel<T>
    abstract val lifecycleOwner: LifecycleOwner
    abstract val recyclerView: RecyclerView
    abstract val refreshLayout: SwipeRefreshLayout?

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HybridRVAdapter.ViewHolder?
    abstract fun getViewType(item: T): Int

    /**
     * Job wrapping the newest list; each new list cancels it first, so at most one wrap is
     * pending.
     */
    private var listUpdateJob: Job? = null

    /**
     * When the subclass returns null for a view type, view holder creation falls back to the base
     * adapter.
     */
    val adapter = object : HybridRVAdapter() {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): ViewHolder {
                return this@PageDelegate.onCreateViewHolder(parent, viewType)
                    ?: super.onCreateViewHolder(parent, viewType)
            }
        }

    /**
     * Reads recyclerView and the view model, so call it after the views exist; each call registers
     * a fresh set of observers and listeners.
     */
    fun init() {
        recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@PageDelegate.adapter
            registerLoadMoreCallback { viewModel.loadMore() }
        }

        setupViewModel()

        refreshLayout?.setOnRefreshListener {
            viewModel.refresh()
        }
    }

    private fun setupViewModel() {
        // With no refresh layout, true shows the loading footer, and false leaves the footer to
        // the loadingStatus observer.
        viewModel.refreshStatus.observe(lifecycleOwner) {
            // 没有下拉刷新控件时，用列表底部的加载状态显示刷新
            refreshLayout?.let { layout -> layout.isRefreshing = it }
                ?: if (it) {
                    adapter.loadingStatus = LoadingStatus(Status.LOADING)
                } else {
                    Unit
                }
        }

        viewModel.loadingStatus.observe(lifecycleOwner) {
            adapter.loadingStatus = it
        }

        viewModel.listLiveData.observe(lifecycleOwner) {list ->
            // A newer list cancels the wrapping of an older one, so lists reach the adapter in order.
            listUpdateJob?.cancel()
            listUpdateJob = lifecycleOwner.lifecycleScope.launch {
                // getViewType runs for every item here on a background thread, so it must not
                // touch views.
                val items = withContext(Dispatchers.Default) {
                    list.map { HybridItem(getViewType(it), it) }
                }

                // lifecycleScope resumes on the main thread, so the adapter is only changed there.
                adapter.update(items)
            }
        }

        lifecycleOwner.collect(viewModel.updateEvent) {
            val (index, item) = it
            // Stale events are dropped, e.g. index 5 when the adapter holds 3 items.
            if (index >= 0 && index < adapter.items.size) {
                val itemWrapper = HybridItem(getViewType(item), item)
                // If the list shifted since the event was sent, the index points at another item
                // and the event is ignored.
                if (adapter.items[index].isSameItem(itemWrapper)) {
                    adapter.items[index] = itemWrapper
                    // The non-null payload lets the holder rebind partly instead of fully.
                    adapter.notifyItemChanged(index, 1)
                }
            }
        }

        lifecycleOwner.collect(viewModel.deleteEvent) {
            val (index, item) = it
            if (index >= 0 && index < adapter.items.size) {
                val itemWrapper = HybridItem(getViewType(item), item)
                if (adapter.items[index].isSameItem(itemWrapper)) {
                    // items is changed directly, so only this single removal is notified.
                    adapter.items.removeAt(index)
                    adapter.notifyItemRemoved(index)
                }
            }
        }
    }
}
