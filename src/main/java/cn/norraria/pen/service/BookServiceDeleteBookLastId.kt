/*
 * Clears the saved last book id when it equals the deleted book's id, and leaves any other saved
 * id alone.
 */
package cn.norraria.pen.service

import cn.norraria.pen.store.getLastBookId
import cn.norraria.pen.store.saveLastBookId
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.deleteBookLastId(localId: Long) {
    val prevBookId = getLastBookId()
    if (prevBookId != null && prevBookId == localId) {
        saveLastBookId(null)
    }
}
