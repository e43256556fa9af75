/*
 * Base RecyclerView adapter that owns a mutable item list and applies new lists either directly or
 * through a DiffUtil diff computed off the main thread. A call to update cancels any pending diff
 * job, computes the diff on the Default dispatcher, then swaps the items and dispatches the
 * changes on Main while saving and restoring the layout manager state. The nested ViewHolder lets
 * subclasses skip view work whose inputs have not changed. BaseDiffCallback matches items by
 * HasItemId id or by equality.
 */
package cn.norraria.pen.adapter

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.IdentityHashMap

abstract class RVAdapter<T, VH : RVAdapter.ViewHolder<T>>(
	diffCallback: BaseDiffCallback<T>? = null
) : RecyclerView.Adapter<VH>() {

	/**
	 * Falls back to a fresh BaseDiffCallback when none is passed; subclasses may override it.
	 */
	open val diffCallback: BaseDiffCallback<T> = diffCallback ?: BaseDiffCallback()
	private val itemList = mutableListOf<T>()

	/**
	 * Returns the backing list itself, not a copy.
	 */
	val items: MutableList<T> get() = itemList
	protected var isUpdating = false

	/**
	 * Kept so that a newer update can cancel a diff that is still pending.
	 */
	private var oldDiffJob: Job? = null
	/**
	 * Held weakly so the adapter does not keep the RecyclerView alive; it is used only to reach
	 * the layout manager.
	 */
	private var recyclerViewRef: WeakReference<RecyclerView>? = null

	override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
		super.onAttachedToRecyclerView(recyclerView)
		recyclerViewRef = WeakReference(recyclerView)
	}

	fun update(
		items: List<T>?,
		saveState: Boolean = true,
		detectMoves: Boolean = true,
		callback: () -> Unit = {}
	) {
		// Cancelling first stops an older diff result from being applied over a newer list.
		oldDiffJob?.cancel()

		// With nothing to diff against, the list is applied at once and the callback runs before
		// returning.
		if (this.items.isEmpty()) {
			updateWithoutDiff(items)
			callback()
			isUpdating = false
			return
		}

		oldDiffJob = CoroutineScope(Dispatchers.Main).launch {
			isUpdating = true
			try {
				val new = transformItems(items)

				val result = withContext(Dispatchers.Default) {
					diffCallback.newItems = new
					// A snapshot copy, so the diff sees a fixed old list while it runs off the
					// main thread.
					diffCallback.oldItems = this@RVAdapter.items.toList()
					DiffUtil.calculateDiff(diffCallback, detectMoves)
				}

				// Skips applying the result if the job was cancelled while the diff was computed.
				if (!isActive) return@launch
				val manager = recyclerViewRef?.get()?.layoutManager
				// State is saved before the items change and restored after dispatch so the scroll
				// position survives the update.
				val state: Parcelable? = if (saveState) manager?.onSaveInstanceState() else null
				replaceItems(new)
				result.dispatchUpdatesTo(this@RVAdapter)
				if (saveState) manager?.onRestoreInstanceState(state)
				callback()
				isUpdating = false
				afterDiff()
			} catch (e: Exception) { }
		}
	}

	fun updateWithoutDiff(items: List<T>?) {
		oldDiffJob?.cancel()
		val list = transformItems(items)
		// itemCount is read before the swap: from 0 items to 3 gives notifyItemRangeInserted(0,
		// 3), any other case gives a full refresh.
		val hasInsertNew = itemCount == 0 && list.isNotEmpty()
		replaceItems(list)

		if (hasInsertNew) notifyItemRangeInserted(0, itemCount)
		else notifyDataSetChanged()
	}

	private fun replaceItems(newItems: List<T>) {
		itemList.clear()
		itemList.addAll(newItems)
	}

	protected open fun afterDiff() {}

	protected open fun transformItems(items: List<T>?): List<T> {
		return items ?: emptyList()
	}

	override fun getItemCount(): Int = items.size

	override fun onBindViewHolder(holder: VH, position: Int) {
		holder.bind(items[holder.bindingAdapterPosition])
	}

	/**
	 * Returns a holder for layouts that show no item data; its bind does nothing.
	 */
	fun staticViewHolder(parent: ViewGroup, layout: Int): ViewHolder<T> {
		val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
		return object : ViewHolder<T>(view) {
			override fun bind(item: T) {}
		}
	}

	abstract class ViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

		/**
		 * Keyed by view identity, so each view instance keeps its own last-seen dependencies.
		 */
		private val viewDependencies = IdentityHashMap<View, Any?>()

		// Runs the callback only when the dependencies differ from those last seen for this view.
		protected fun <V : View> V.dependsOn(
			vararg dependencies: Any,
			callback: V.() -> Unit
		) {
			if (dependencies.isEmpty()) throw IllegalArgumentException("至少一个依赖")

			// Several dependencies are wrapped in a list so that they are compared element by
			// element; calling dependsOn(a, b) twice with equal values skips the second callback.
			val deps = if (dependencies.size == 1) dependencies[0] else dependencies.toList()
			if (viewDependencies[this] != deps) {
				viewDependencies[this] = deps
				this.callback()
			}
		}

		abstract fun bind(item: T)
	}

	open class BaseDiffCallback<T> : DiffUtil.Callback() {

		var newItems: List<T>? = null
		var oldItems: List<T>? = null

		/**
		 * A null list counts as size 0.
		 */
		override fun getOldListSize(): Int = oldItems?.size ?: 0

		override fun getNewListSize(): Int = newItems?.size ?: 0

		override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
			val oldItem = oldItems!![oldItemPosition]
			val newItem = newItems!![newItemPosition]

			// Items with HasItemId match by id even if their contents differ; other items match
			// only when they are equal.
			return if (oldItem is HasItemId && newItem is HasItemId) {
				oldItem.itemId == newItem.itemId
			} else oldItem == newItem
		}

		override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
			val oldItem = oldItems!![oldItemPosition]
			val newItem = newItems!![newItemPosition]

			return oldItem == newItem
		}

		/**
		 * A non-null payload is passed along with change notifications, which lets the default
		 * item animator rebind the same holder instead of cross-fading it.
		 */
		override fun getChangePayload(
			oldItemPosition: Int, newItemPosition: Int
		): Any? = 1

	}

}
