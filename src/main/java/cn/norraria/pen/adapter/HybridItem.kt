/*
 * List row pairing a view type with data; identity combines both.
 */
package cn.norraria.pen.adapter

data class HybridItem(val type: Int, val data: Any?, val id: Any? = null): HasItemId {
  override val itemId get() = Pair(type, if (data is HasItemId) data.itemId else id ?: data)
}
