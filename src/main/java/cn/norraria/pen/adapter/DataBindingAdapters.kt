/*
 * Binding adapters that set visibility, image source and enabled state from nullable layout
 * values, loading images through Glide with a light grey placeholder.
 */
package cn.norraria.pen.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide

@BindingAdapter("android:visibility")
fun setViewVisibility(v: View, visible: Boolean?) {
  // Null counts as false, so the view is removed from layout rather than left invisible.
  v.visibility = if (visible == true) View.VISIBLE else View.GONE
}

fun View.setViewVisibility(visible: Boolean) = setViewVisibility(this, visible)

@BindingAdapter("android:src")
fun setImageUrl(iv: ImageView, url: String?) = setImageUrl(iv, url?.let { Uri.parse(it) })

@BindingAdapter("android:src")
fun setImageUrl(iv: ImageView, uri: Uri?) {
  // The placeholder reports the ImageView's current size as its own, so it fills the view until
  // the image is shown.
  val placeholder = object : ColorDrawable(Color.parseColor("#f0f0f0")) {
    override fun getIntrinsicWidth() = iv.width
    override fun getIntrinsicHeight() = iv.height
  }
  Glide.with(iv).load(uri).placeholder(placeholder).into(iv)
}

@BindingAdapter("enabled")
fun setViewEnabled(v: View, enabled: Boolean?) {
  // A null value leaves the enabled state unchanged.
  enabled?.let { v.isEnabled = it }
}
