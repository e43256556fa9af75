/*
 * Shows sync progress as one of two stacked, full-size cloud icons: upload for push states and
 * download for the others. The icon is tinted by whether the sync is running, succeeded or failed.
 * IDLE hides both icons. The layout editor preview starts in PUSHED so an icon is visible, while
 * at runtime the view starts hidden.
 */
package cn.norraria.pen.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import cn.norraria.pen.R
import cn.norraria.pen.adapter.setViewVisibility
import cn.norraria.pen.model.SyncStatus

class SyncStatusView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val uploadBtn = AppCompatImageView(context)
    private val downloadBtn = AppCompatImageView(context)

    private val runningColor = Color.parseColor("#D8DB83")
    private val successColor = Color.parseColor("#3DDA21")
    private val failedColor = Color.parseColor("#EE4E1D")

    init {
        uploadBtn.setImageResource(R.drawable.ic_cloud_upload)
        downloadBtn.setImageResource(R.drawable.ic_cloud_download)

        // Both icons fill the frame and overlap, so setSyncStatus must keep at most one visible.
        uploadBtn.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        downloadBtn.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        addView(uploadBtn)
        addView(downloadBtn)

        if (isInEditMode) {
            setSyncStatus(SyncStatus.PUSHED)
        } else {
            setSyncStatus(SyncStatus.IDLE)
        }
    }

    private fun isPush(status: SyncStatus): Boolean {
        return when (status) {
            SyncStatus.PUSHING, SyncStatus.PUSHED, SyncStatus.PUSH_FAILED -> true
            else -> false
        }
    }

    /**
     * Any status that is not running or succeeded falls to the failure colour; IDLE never gets
     * here because setSyncStatus returns early for it.
     */
    private fun getColor(status: SyncStatus): Int {
        return when (status) {
            SyncStatus.PUSHING, SyncStatus.PULLING -> runningColor
            SyncStatus.PUSHED, SyncStatus.PULLED -> successColor
            else -> failedColor
        }
    }

    fun setSyncStatus(status: SyncStatus) {
        if (status == SyncStatus.IDLE) {
            setViewVisibility(uploadBtn, false)
            setViewVisibility(downloadBtn, false)
            return
        }

        // Only the icon being shown is re-tinted; the hidden one keeps its old tint until its
        // direction is used again.
        val push = isPush(status)
        setViewVisibility(uploadBtn, push)
        setViewVisibility(downloadBtn, !push)

        val color = getColor(status)
        if (push) {
            uploadBtn.imageTintList = ColorStateList.valueOf(color)
        } else {
            downloadBtn.imageTintList = ColorStateList.valueOf(color)
        }
    }
}
