/*
 * Plays and deletes the recordings of one book page. The view model is set up with the book id and
 * page from the intent and supplies the recordings to the adapter. Playback state lives in one
 * MediaPlayer plus the item it plays, and each row draws its play or stop button by comparing
 * itself to that item. Edit mode swaps the toolbar for an edit bar and shows a checkbox per row.
 * Checked adapter positions are collected and handed to the view model for deletion once playback
 * has stopped. onStop releases the player.
 */
package cn.norraria.pen.ui

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import cn.norraria.pen.adapter.RVAdapter
import cn.norraria.pen.adapter.setViewVisibility
import cn.norraria.pen.databinding.ActivityRecordingListBinding
import cn.norraria.pen.databinding.ItemRecordingBinding
import cn.norraria.pen.model.BookRecordingEntity
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.format
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.viewmodel.BookRecordingListViewModel
import java.io.File

/**
 * The recordings of one page: tap plays or stops one, edit mode selects several for deleting.
 */
class RecordingListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRecordingListBinding
    private val viewModel by viewModels<BookRecordingListViewModel>()
    /**
     * At most one player exists at a time. play releases the previous one before creating another,
     * and stopPlaying sets this to null.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Compared by identity, not equality, in bind, so only this very object shows the stop button.
     */
    private var playingItem: BookRecordingEntity? = null
    private var isEditMode = false
    /**
     * Adapter positions of the checked rows. Cleared every time edit mode is entered or left.
     */
    private val selectedPositions = mutableSetOf<Int>()

    private val adapter = object : RVAdapter<BookRecordingEntity, RecordingViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RecordingViewHolder(ItemRecordingBinding.inflate(layoutInflater, parent, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecordingListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        viewModel.recordings.observe(this) { adapter.updateWithoutDiff(it) }
        collect(viewModel.message) { showToast(it) }

        binding.editBtn.setOnClickListener { setEditMode(true) }
        binding.closeBtn.setOnClickListener { setEditMode(false) }
        binding.deleteBtn.setOnClickListener {
            // With nothing selected the tap does nothing. Otherwise playback stops, the positions
            // go to the view model in the order they were ticked, and edit mode closes, which also
            // clears the selection.
            if (selectedPositions.isNotEmpty()) {
                stopPlaying()
                viewModel.delete(selectedPositions.toList())
                setEditMode(false)
            }
        }
        // Called once at start so that the edit bar is hidden, the toolbar is shown and the title
        // reads zero.
        setEditMode(false)

        viewModel.init(intent.getLongExtra(EXTRA_BOOK_ID, 0L), intent.getIntExtra(EXTRA_PAGE, 0))
    }

    override fun onStop() {
        super.onStop()
        // Releases the player once the screen is no longer visible, so audio does not keep playing
        // behind other screens.
        stopPlaying()
    }

    private fun setEditMode(enabled: Boolean) {
        isEditMode = enabled
        selectedPositions.clear()
        setViewVisibility(binding.editWrapper, enabled)
        setViewVisibility(binding.toolbar, !enabled)
        updateEditTitle()
        // Every row is rebound because each row shows or hides its checkbox by isEditMode.
        adapter.notifyDataSetChanged()
    }

    private fun updateEditTitle() {
        binding.editTitle.text = "已选择${selectedPositions.size}个录音"
    }

    private fun play(item: BookRecordingEntity) {
        // Ends any current playback first, which also clears playingItem.
        stopPlaying()
        // The local file is used while it exists, else the uploaded copy is streamed.
        val source = item.localFile?.takeIf { File(it).exists() } ?: item.url
        // Null only when the local path is missing or its file is gone and there is no url either.
        if (source == null) {
            showToast("录音文件不存在")
            return
        }
        // prepare is the blocking call, so a remote url is loaded before start returns. Any
        // failure in setting, preparing or starting is caught, the player is released, and a toast
        // is shown.
        try {
            mediaPlayer = MediaPlayer().apply {
                setDataSource(source)
                // On completion the player is released and the row returns to its play button.
                setOnCompletionListener { stopPlaying() }
                prepare()
                start()
            }
            // Set only after start succeeds, so a failed attempt leaves no row marked as playing.
            playingItem = item
        } catch (e: Exception) {
            stopPlaying()
            showToast("无法播放")
        }
        // Rebinds all rows so the previous item shows play and this one shows stop.
        adapter.notifyDataSetChanged()
    }

    private fun stopPlaying() {
        mediaPlayer?.release()
        mediaPlayer = null
        // The list is redrawn only when something was playing. Calling this with nothing playing,
        // as onStop and play may, causes no rebind.
        if (playingItem != null) {
            playingItem = null
            adapter.notifyDataSetChanged()
        }
    }

    inner class RecordingViewHolder(private val binding: ItemRecordingBinding) :
        RVAdapter.ViewHolder<BookRecordingEntity>(binding.root) {
        override fun bind(item: BookRecordingEntity) {
            val playing = item === playingItem
            // Duration is in milliseconds, and a missing value counts as 0. For example, 125000
            // gives 125 seconds, shown as 02:05.
            val seconds = (item.duration ?: 0L) / 1000
            binding.name.text = item.createTime.format(true)
            binding.timeText.text = "%02d:%02d".format(seconds / 60, seconds % 60)
            setViewVisibility(binding.playBtn, !playing)
            setViewVisibility(binding.stopBtn, playing)
            setViewVisibility(binding.checkBox, isEditMode)
            binding.checkBox.isChecked = bindingAdapterPosition in selectedPositions
            // The position is read when the box is clicked, not captured at bind.
            binding.checkBox.setOnClickListener { toggle(bindingAdapterPosition) }
            // Tapping the playing item stops it. Tapping any other item stops the current one and
            // plays the tapped one.
            binding.playStopBtn.setOnClickListener { if (item === playingItem) stopPlaying() else play(item) }
            // Outside edit mode, a tap on the row itself does nothing; playback starts only from
            // the button.
            binding.root.setOnClickListener { if (isEditMode) toggle(bindingAdapterPosition) }
        }

        private fun toggle(position: Int) {
            // remove returns false for an unselected position, so the position is added instead.
            // Then the title count and that one row are updated.
            if (!selectedPositions.remove(position)) selectedPositions.add(position)
            updateEditTitle()
            adapter.notifyItemChanged(position)
        }
    }

    companion object {
        private const val EXTRA_BOOK_ID = "EXTRA_BOOK_ID"
        private const val EXTRA_PAGE = "EXTRA_PAGE"

        fun start(activity: Activity, bookId: Long, page: Int) {
            activity.startActivity(Intent(activity, RecordingListActivity::class.java).apply {
                putExtra(EXTRA_BOOK_ID, bookId)
                putExtra(EXTRA_PAGE, page)
            })
        }
    }
}
