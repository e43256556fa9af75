/*
 * Builds a label by prefixing a hash, so "3" becomes "#3".
 */
package cn.norraria.pen.ui

internal val hashPrefix: (String) -> CharSequence = { "#$it" }
