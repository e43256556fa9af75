/*
 * Bottom sheet whose open window closes when its lifecycle owner is destroyed, through an observer
 * added at construction.
 */
package cn.norraria.pen.dialog

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 与lifecycleOwner的生命周期同步
 * Owner销毁时关闭弹窗
 */
class BaseBottomSheetDialog(
    context: Context, lifecycleOwner: LifecycleOwner,
) : BottomSheetDialog(context) {

    init {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                dismiss()
            }
        })
    }

    override fun dismiss() {
        // The call is skipped when the sheet is not showing, so the owner's destruction after a
        // manual close does nothing.
        if (isShowing) {
            super.dismiss()
        }
    }

}
