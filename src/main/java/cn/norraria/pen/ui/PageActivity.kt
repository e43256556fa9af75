/*
 * An abstract activity base for a RecyclerView page with optional pull-to-refresh, built on a
 * PageDelegate. The anonymous delegate forwards each of its properties and callbacks to abstract
 * methods that subclasses implement. Calling setContentView(View) runs pageDelegate.init(), so the
 * views returned by the getters must exist by then.
 */
package cn.norraria.pen.ui

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.norraria.pen.adapter.HybridRVAdapter
import cn.norraria.pen.viewmodel.PageViewModel

/**
 * 带有下拉刷新和上拉记载的RecyclerView页面
 */
abstract class PageActivity<T> : AppCompatActivity() {

    /**
     * init() runs after super, so the content view is already set when the delegate asks for the
     * recycler view.
     */
    override fun setContentView(view: View?) {
        super.setContentView(view)
        pageDelegate.init()
    }

    /**
     * Uses getters rather than stored values, so each access calls the subclass method again.
     */
    private val pageDelegate: PageDelegate<T> = object : PageDelegate<T>() {
        override val recyclerView: RecyclerView get() {
            return this@PageActivity.getRecyclerView()
        }

        override val viewModel: PageViewModel<T> get() {
            return this@PageActivity.getViewModel()
        }

        override val lifecycleOwner: LifecycleOwner get() {
            return this@PageActivity
        }

        override fun getViewType(item: T): Int {
            return this@PageActivity.getViewType(item)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HybridRVAdapter.ViewHolder? {
            return this@PageActivity.onCreateViewHolder(parent, viewType)
        }

        override val refreshLayout: SwipeRefreshLayout? get() {
            return this@PageActivity.getRefreshLayout()
        }
    }

    /**
     * 获取下拉刷新布局
     */
    abstract fun getRefreshLayout(): SwipeRefreshLayout?

    /**
     * 获取列表布局
     */
    abstract fun getRecyclerView(): RecyclerView

    /**
     * The adapter is owned by the delegate and is exposed here for subclasses.
     */
    val adapter: HybridRVAdapter
        get() = pageDelegate.adapter

    /**
     * 获取数据model
     */
    abstract fun getViewModel(): PageViewModel<T>

    abstract fun getViewType(item: T): Int

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HybridRVAdapter.ViewHolder?
}
