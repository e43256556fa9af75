/*
 * Recycler adapter for mixed rows, each a HybridItem whose type is the layout to inflate, plus an
 * optional footer row holding a LoadingStatus. The footer is kept last: transformItems carries it
 * onto each new list, and the loadingStatus setter adds, replaces or removes it in place, queueing
 * the value while isUpdating is true and replaying it in afterDiff. updateItem and removeItem edit
 * single rows found by a test on their data. saveItemScrollState and restoreItemScrollState keep
 * one row at the same offset across list changes by finding it again by itemId.
 */
package cn.norraria.pen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import cn.norraria.pen.R
import cn.norraria.pen.databinding.ItemBottomLoadingStatusBinding

abstract class HybridRVAdapter : RVAdapter<HybridItem, HybridRVAdapter.ViewHolder>() {

  /**
   * The flag lets a queued null be told apart from no queued value.
   */
  private var isLoadingStatusInQueue = false
  private var loadingStatusInQueue: LoadingStatus? = null

  /**
   * Read at each footer bind, so a change only shows on rows bound afterwards.
   */
  var isSmallLoadingStatus: Boolean = false

  private var scrollAnchorItem: HybridItem? = null
  private var scrollAnchorOffset: Int = 0

  /**
   * Example: new list [A, B] while items end with footer F gives [A, B, F], so replacing data
   * keeps the footer.
   */
  override fun transformItems(from: List<HybridItem>?): List<HybridItem> {
    val list = from ?: emptyList()
    val loadingStatusItem = loadingStatusItem
    return ArrayList<HybridItem>()
        .apply { addAll(list); loadingStatusItem?.let { add(it) } }
  }

  /**
   * The footer is recognised only as a last item whose data is a LoadingStatus; an empty list has
   * none.
   */
  private val loadingStatusItem: HybridItem? get() = if (items.isNotEmpty()) {
    items.last().let { if (it.data is LoadingStatus) it else null }
  } else null

  var loadingStatus: LoadingStatus?
    get() = loadingStatusItem?.data as LoadingStatus?
    set(value) {
    // While updating, only the latest value is kept, to be applied in afterDiff.
    if (isUpdating) {
      isLoadingStatusInQueue = true
      loadingStatusInQueue = value
      return
    }
    val loadingStatusItem = loadingStatusItem
    val position = itemCount - 1
    if (value == null) {
      // 移除底部正在加载的view（复杂度为o(1)）
      loadingStatusItem?.let { items.removeAt(position); notifyItemRemoved(position) }
    } else {
      val newItem = HybridItem(R.layout.item_bottom_loading_status, value)
      if (loadingStatusItem == null) {
        // 添加一个正在加载的view（复杂度为o(1)）
        items.add(newItem)
        // With itemCount 4 and no footer, position is 3 and the new footer is reported at 4.
        notifyItemInserted(position + 1)
      } else {
        // 直接修改现有的view（复杂度为o(1)）
        items[position] = newItem
        notifyItemChanged(position, 1)
      }
    }
  }

  /**
   * Only the first match changes; the copy keeps type and id, so itemId is unchanged unless the
   * data is itself a HasItemId.
   */
  fun updateItem(newData: Any?, test: (Any?) -> Boolean) {
    // 复杂度为o(n)
    val index = items.indexOfFirst { test(it.data) }
    if (index != -1) {
      items[index] = items[index].copy(data = newData)
      notifyItemChanged(index, 1)
    }
  }

  /**
   * Removes only the first match; no match does nothing.
   */
  fun removeItem(test: (Any?) -> Boolean) {
    // 复杂度为o(n)
    val index = items.indexOfFirst { test(it.data) }
    if (index != -1) {
      items.removeAt(index)
      notifyItemRemoved(index)
    }
  }

  fun saveItemScrollState(layoutManager: LinearLayoutManager, index: Int) {
    // index counts attached child views, not adapter positions; out of range clears the anchor so
    // restore does nothing.
    if (index in 0 until layoutManager.childCount) {
      val view = layoutManager.getChildAt(index)!!
      val position = layoutManager.getPosition(view)
      scrollAnchorItem = items[position]
      scrollAnchorOffset = layoutManager.getDecoratedTop(view)
    } else {
      scrollAnchorItem = null
    }
  }

  fun restoreItemScrollState(layoutManager: LinearLayoutManager) {
    scrollAnchorItem?.let {
      // 复杂度为o(n)
      val newPosition = items.indexOfFirst { item -> item.itemId == it.itemId }
      if (newPosition != -1) {
        layoutManager.scrollToPositionWithOffset(newPosition, scrollAnchorOffset)
      }
    }
  }

  override fun afterDiff() {
    if (!isLoadingStatusInQueue) return
    // The flag is cleared before assigning so the setter applies the value instead of queueing it
    // again.
    isLoadingStatusInQueue = false
    loadingStatus = loadingStatusInQueue
  }

  override fun getItemViewType(position: Int): Int {
    if (position == items.size) return R.layout.item_bottom_loading_status
    return items[position].type
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
    return when (viewType) {
      R.layout.item_bottom_loading_status -> {
        val binding = ItemBottomLoadingStatusBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        BottomLoadingStatusViewHolder(binding)
      }
      R.layout.item_divider -> DividerViewHolder(View(parent.context))
      else -> StaticViewHolder(view)
    }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    // Set before the base binding runs so the footer sees the current size.
    if (holder is BottomLoadingStatusViewHolder) holder.isSmall = isSmallLoadingStatus
    super.onBindViewHolder(holder, position)
  }

  abstract class ViewHolder(itemView: View) : RVAdapter.ViewHolder<HybridItem>(itemView)

  class StaticViewHolder(itemView: View) : ViewHolder(itemView) {
    override fun bind(item: HybridItem) {}
  }

  class BottomLoadingStatusViewHolder(private val binding: ItemBottomLoadingStatusBinding)
    : ViewHolder(binding.root) {
    var isSmall : Boolean = false

    override fun bind(item: HybridItem) {
      val (status, message) = item.data as LoadingStatus
      // Loading in small mode shows no text; otherwise a null message falls back to a default text
      // for each status.
      binding.message = when (status) {
        Status.LOADING -> if (isSmall) null else message ?: "正在加载"
        Status.DONE -> message ?: "已展示所有内容"
        Status.ERROR -> message ?: "加载错误"
      }
      with(binding) {
        setViewVisibility(loadingWrapper, status == Status.LOADING)
        setViewVisibility(errorWrapper, status == Status.ERROR)
        setViewVisibility(doneWrapper, status == Status.DONE)
        setViewVisibility(commonProgressBar, !isSmall)
        setViewVisibility(smallProgressBar, isSmall)
      }
    }
  }

  class DividerViewHolder(view: View) : ViewHolder(view) {
    /**
     * Last bound Spacer; an equal one skips restyling.
     */
    private var cache : Spacer? = null
    override fun bind(item: HybridItem) {
      val spacer = item.data as Spacer
      if (cache == spacer) {
        return
      }
      cache = spacer
      itemView.setBackgroundColor(spacer.color)
      // The bare View has no layout params before its first bind; the list converts these.
      val params = itemView.layoutParams ?: ViewGroup.LayoutParams(spacer.width, spacer.height)
      params.width = spacer.width
      params.height = spacer.height
      itemView.layoutParams = params
    }
  }
}

/**
 * Builds a divider row; width fills the parent unless given.
 */
fun spacer(height: Int, color: Int, width: Int = ViewGroup.LayoutParams.MATCH_PARENT) =
  HybridItem(R.layout.item_divider, Spacer(width, height, color))
