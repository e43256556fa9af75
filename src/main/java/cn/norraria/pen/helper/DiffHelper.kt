/*
 * Computes RecyclerView list diffs off the main thread against a stored baseline list and delivers
 * the result on the main thread. Each diff call cancels the job before it, snapshots the current
 * baseline under the object lock, and runs DiffUtil on the default dispatcher. setOldList replaces
 * the baseline directly.
 */
package cn.norraria.pen.helper

import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 内部会in background执行计算Diff，并切换到主线程执行回调
 */
class DiffHelper<T> {

    private var oldList: List<T> = emptyList()
    private var lastJob: Job? = null

    fun setOldList(oldList: List<T>) {
        synchronized(this) {
            this.oldList = oldList
        }
    }

    fun diff(newList: List<T>, done: (result: DiffUtil.DiffResult) -> Unit) {
        cancel()
        // The callback holds this snapshot, so a later setOldList does not change a diff that is
        // already running.
        val callback = synchronized(this) {
            SimpleCallback(oldList, newList)
        }
        lastJob = CoroutineScope(Dispatchers.Default).launch {
            val diffResult = DiffUtil.calculateDiff(callback)
            // oldList becomes newList on the main thread together with done, so a diff started
            // next diffs against it, and a cancelled job leaves the previous baseline in place.
            withContext(Dispatchers.Main) {
                synchronized(this@DiffHelper) {
                    oldList = newList
                }
                done(diffResult)
            }
        }
    }

    fun cancel() {
        lastJob?.cancel()
    }

    private class SimpleCallback<T>(
        private val oldList: List<T>,
        private val newList: List<T>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Identity is plain equality of the two elements, the same test as for contents, so an
         * element whose value changed counts as removed and inserted rather than changed.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return areContentsTheSame(oldItemPosition, newItemPosition)
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            return 1 // 固定返回1作为payload
        }
    }
}
