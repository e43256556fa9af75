/*
 * Lets list items compare identity by itemId, ignoring other content.
 */
package cn.norraria.pen.adapter

interface HasItemId {
  val itemId: Any?
  fun isSameItem(other: Any?) = other is HasItemId && itemId == other.itemId
}
