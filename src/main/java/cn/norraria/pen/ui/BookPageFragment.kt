/*
 * Shows one notebook page in a fragment and handles the tools around it. The page is either a
 * single editable page, or an editable page stacked with a read-only page from a second book.
 * Arguments from newInstance set the page number, which book is edited and which is only viewed,
 * which of the two stacked BookPageViews holds the edit page, and whether editing is allowed.
 * onCreateView wires clicks, the touch sampler, view model observers and two ViewPageRenderers
 * that draw each book's page data into its view. Per-page dots, images and recordings go through
 * the fragment-scoped BookPageViewModel, while pen settings, book name, mark visibility and
 * deletion go through the activity-scoped BookPagesViewModel.
 */
package cn.norraria.pen.ui

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.norraria.pen.GlideEngine
import cn.norraria.pen.adapter.setViewVisibility
import cn.norraria.pen.databinding.FragmentBookPageBinding
import cn.norraria.pen.databinding.PopupBookPageBackgroundBinding
import cn.norraria.pen.dialog.BottomShareDialogFragment
import cn.norraria.pen.helper.LazyHelper
import cn.norraria.pen.helper.PermissionHelper
import cn.norraria.pen.model.BookPenSettings
import cn.norraria.pen.painting.ViewPageRenderer
import cn.norraria.pen.pen.DotLayer
import cn.norraria.pen.pen.PenService
import cn.norraria.pen.popup.MyPopup
import cn.norraria.pen.popup.PopupMenu
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.dp2px
import cn.norraria.pen.utils.format
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.utils.toUri
import cn.norraria.pen.view.BackgroundView
import cn.norraria.pen.view.BookPageView
import cn.norraria.pen.view.MarkCanvasView
import cn.norraria.pen.view.PenSettingsView
import cn.norraria.pen.view.TouchSampler
import cn.norraria.pen.viewmodel.BookPageViewModel
import cn.norraria.pen.viewmodel.BookPagesViewModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BookPageFragment : Fragment() {
    companion object {

        private const val TAG = "BookPageFragment"

        private const val ARG_EDIT_BOOK_ID = "ARG_EDIT_BOOK_ID"
        private const val ARG_VIEW_BOOK_ID = "ARG_VIEW_BOOK_ID"
        private const val ARG_PAGE = "ARG_PAGE"
        private const val ARG_EDIT_ON_TOP = "ARG_EDIT_ON_TOP"
        private const val ARG_EDITABLE = "ARG_EDITABLE"

        /**
         * Builds the fragment with all settings stored in its arguments bundle, so they survive
         * re-creation and are read back lazily by the properties below.
         */
        fun newInstance(
            bookId: Long,
            viewBookId: Long,
            editOnTop: Boolean,
            page: Int,
            editable: Boolean
        ): BookPageFragment {
            val fragment = BookPageFragment()
            fragment.arguments = Bundle().apply {
                putLong(ARG_EDIT_BOOK_ID, bookId)
                putLong(ARG_VIEW_BOOK_ID, viewBookId)
                putInt(ARG_PAGE, page)
                putBoolean(ARG_EDIT_ON_TOP, editOnTop)
                putBoolean(ARG_EDITABLE, editable)
            }
            return fragment
        }
    }

    private lateinit var binding: FragmentBookPageBinding

    /**
     * The tool button currently shown as selected; updateSelection keeps only this one selected,
     * like a radio group.
     */
    private var lastSelectedTool: View? = null

    /**
     * Non-null only between a successful start in startRecorder and stopRecorder, which releases
     * it.
     */
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Set only after recording has really started and cleared in stopRecorder; it is the flag that
     * tells whether a recording is running.
     */
    private var recordingFile: File? = null

    /**
     * Activity-scoped, so every page fragment of the host activity shares the same pen settings,
     * book name and mark-visibility state.
     */
    internal val pagesViewModel by activityViewModels<BookPagesViewModel>()

    private val viewModel by viewModels<BookPageViewModel>()

    private val penConnectDelegate = PenConnectDelegate()
    private val permissionHelper = PermissionHelper()

    /**
     * A value of -1 means no book id was supplied.
     */
    private val editBookId: Long by lazy {
        requireArguments().getLong(ARG_EDIT_BOOK_ID, -1L)
    }

    /**
     * Stays -1 in single-book mode; any other value turns on the stacked view-only page, and many
     * checks below compare against -1.
     */
    private val viewBookId: Long by lazy {
        requireArguments().getLong(ARG_VIEW_BOOK_ID, -1L)
    }

    private val page: Int by lazy {
        requireArguments().getInt(ARG_PAGE)
    }

    private val editOnTop: Boolean by lazy {
        requireArguments().getBoolean(ARG_EDIT_ON_TOP, true)
    }

    /**
     * For example, when editOnTop is true the edit page is the upper view and the view-only page
     * is the lower one; false swaps them.
     */
    private val editBookPageView
        get() = if (editOnTop) binding.bookPageViewUp else binding.bookPageViewDown

    private val viewBookPageView
        get() = if (editOnTop) binding.bookPageViewDown else binding.bookPageViewUp

    private val editable by lazy {
        requireArguments().getBoolean(ARG_EDITABLE, true)
    }

    private val editViewPageRenderer = ViewPageRenderer()
    private val viewViewPageRenderer = ViewPageRenderer()

    private val penSettingsListener = object : PenSettingsView.PenSettingsListener {
        // The size index is passed as the first argument of savePenSettings, while the color
        // change uses a named argument.
        override fun onPenSizeChanged(index: Int) {
            pagesViewModel.savePenSettings(index)
        }

        override fun onColorChanged(index: Int) {
            pagesViewModel.savePenSettings(penColorIndex = index)
        }
    }

    /**
     * Created on first use. The title index picks the action: 0 toggles mark visibility, 1 opens
     * the recording list and flags a refresh for onResume, and 2 opens the share sheet.
     */
    private val popupMenu: PopupMenu by lazy {
        val width = 112f.dp2px()
        PopupMenu(requireContext(), width).apply {
            setTitles(mutableListOf("无批注版", "播放录音", "分享笔记")) { index ->
                dismiss()
                when (index) {
                    0 -> pagesViewModel.toggleMarkVisible()
                    1 -> {
                        needUpdateRecordings = true
                        RecordingListActivity.start(requireActivity(), editBookId, page)
                    }
                    2 -> {
                        // With a view book the share list holds the view book first and then the
                        // edit book; otherwise only the edit book.
                        val bookIds =
                            if (viewBookId == -1L) listOf(editBookId) else listOf(viewBookId, editBookId)
                        val pages = listOf(page)
                        BottomShareDialogFragment.newInstance(bookIds, pages, pagesViewModel.showMark.value!!)
                            .show(childFragmentManager, null)
                    }
                    3 -> {
                        showDeleteConfirmDialog()
                    }
                }
            }
        }
    }

    /**
     * Sized to the root width minus 32dp, so it can only be built after the layout has measured
     * the root, which is true once the pencil button is clicked.
     */
    private val penSettingsView by lazy {
        PenSettingsView(requireContext(), null).apply {
            layoutParams = ViewGroup.LayoutParams(
                binding.root.width - 32f.dp2px(),
                100f.dp2px()
            )
            updateSettings(BookPenSettings.PEN_SIZE_SETTINGS, BookPenSettings.PEN_COLOR_SETTINGS)
            listener = penSettingsListener
        }
    }

    private val penSettingsPopup by lazy {
        MyPopup(requireContext()).apply {
            setBody(penSettingsView)
            isFocusable = true
        }
    }

    /**
     * The lines button starts selected; updateBackground later moves the selection to whichever
     * background type was chosen.
     */
    private val backgroundPopupBinding by lazy {
        PopupBookPageBackgroundBinding.inflate(layoutInflater).also {
            it.root.layoutParams = ViewGroup.LayoutParams(
                binding.root.width - 32f.dp2px(),
                107f.dp2px()
            )
            it.emptyBtn.setOnClickListener {
                updateBackground(BackgroundView.TYPE_NONE)
            }
            it.linesBtn.setOnClickListener {
                updateBackground(BackgroundView.TYPE_LINE)
            }
            it.dotsBtn.setOnClickListener {
                updateBackground(BackgroundView.TYPE_DOT)
            }
            it.linesBtn.isSelected = true
        }
    }

    private val backgroundPopup by lazy {
        MyPopup(requireContext()).apply {
            setBody(backgroundPopupBinding.root)
            isFocusable = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding must exist before every setup call below, since each of them reads views
        // from it.
        binding = FragmentBookPageBinding.inflate(inflater)

        binding.pageNumber.text = page.toString()

        setupClickListener()

        setupPageListener()

        setupView()

        // The view model is initialised with the book ids and page before its LiveData are
        // observed in setupViewModel and before its page data are handed to the renderers.
        viewModel.init(editBookId, viewBookId, page)

        setupViewModel()

        updateSelection(binding.pencilBtn)

        setupConnectBtn()

        editViewPageRenderer.init(editBookPageView)
        viewViewPageRenderer.init(viewBookPageView)

        // The view-only page is shown only when a second book is being viewed.
        setViewVisibility(viewBookPageView, viewBookId != -1L)

        // Each page data object gets the pen settings of its own book from the shared activity
        // view model before rendering starts.
        viewModel.editBookPageData.setPenSettings(pagesViewModel.editPenSettings)
        viewModel.viewBookPageData.setPenSettings(pagesViewModel.viewPenSettings)

        editViewPageRenderer.setData(viewModel.editBookPageData, viewLifecycleOwner)
        viewViewPageRenderer.setData(viewModel.viewBookPageData, viewLifecycleOwner)

        // The viewed book's page never accepts edits; the edit page is locked as well when the
        // fragment is not editable.
        viewBookPageView.setViewOnly(true)

        if (!editable) {
            editBookPageView.setViewOnly(true)
        }

        // In two-book mode the upper view hides its background, and marks on the edit page are
        // drawn with the group mark stroke width and color.
        if (viewBookId != -1L) {
            binding.bookPageViewUp.backgroundView.visibility = View.GONE
            editBookPageView.markCanvasView.setMarkSettings(
                MarkCanvasView.GROUP_MARK_STROKE_WIDTH,
                MarkCanvasView.GROUP_MARK_COLOR,
            )
        }

        // Recompute pen dot times at most every 500 ms and only push changed results
        var lastTimeResult: List<Pair<Float, Date>>? = null
        val helper = LazyHelper()
        // Dot times come from the viewed book when one is set, otherwise from the edited book, but
        // in both cases they are shown on the edit page view.
        val bookPageData =
            if (viewBookId == -1L) viewModel.editBookPageData else viewModel.viewBookPageData
        bookPageData.dotsLiveData.observe(viewLifecycleOwner) {
            helper.lazy(500) {
                val times = bookPageData.calcPenDotsTimes()
                if (times != lastTimeResult) {
                    editBookPageView.setTimes(times)
                    lastTimeResult = times
                }
            }
        }

        return binding.root
    }

    /**
     * The bottom toolbar exists only for editable pages; the pencil, background and image tools
     * are hidden in two-book mode, leaving marking tools only.
     */
    private fun setupView() {
        setViewVisibility(binding.bottomWrapper, editable)

        val viewOnly = viewBookId != -1L
        setViewVisibility(binding.pencilBtn, !viewOnly)
        setViewVisibility(binding.backgroundBtn, !viewOnly)
        setViewVisibility(binding.imageBtn, !viewOnly)
    }

    /**
     * Registers this page's wrapper with the host activity; the cast requires the host to be
     * BookPagesActivity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BookPagesActivity).addPageView(binding.pageWrapper)
    }

    /**
     * Unregisters the same wrapper that onViewCreated added, so the activity never keeps a view of
     * a destroyed page.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as BookPagesActivity).removePageView(binding.pageWrapper)
    }

    /**
     * Shows or hides the image-edit toolbar and switches the page view's image editing to match;
     * each tool click calls it with false to leave edit mode first.
     */
    private fun setEditImageEnabled(enabled: Boolean) {
        setViewVisibility(binding.editImageToolbar, enabled)
        editBookPageView.setEditImageEnabled(enabled)
    }

    /**
     * The connect button is only visible in single-book mode; its enabled and selected states
     * follow the delegate's LiveData for as long as the view lives.
     */
    private fun setupConnectBtn() {

        setViewVisibility(binding.connectBtn, viewBookId == -1L)

        penConnectDelegate.setCaller(this)

        binding.connectBtn.setOnClickListener {
            penConnectDelegate.onClickConnect()
        }

        penConnectDelegate.isBtnEnabled.observe(viewLifecycleOwner) {
            binding.connectBtn.isEnabled = it
        }

        penConnectDelegate.isConnected.observe(viewLifecycleOwner) {
            binding.connectBtn.isSelected = it
        }
    }

    private fun setupClickListener() {

        binding.pencilBtn.setOnClickListener {
            onClickPencil()
        }

        binding.markPenBtn.setOnClickListener {
            onClickMarkPen()
        }

        binding.eraserBtn.setOnClickListener {
            onClickEraser()
        }

        binding.backgroundBtn.setOnClickListener {
            onClickBackground()
        }

        binding.imageBtn.setOnClickListener {
            onClickImage()
        }

        // Which action runs depends on which of the two recording icons is visible: the start icon
        // means nothing is recording.
        binding.recordingBtn.setOnClickListener {
            if (binding.recordingStartBtn.visibility == View.VISIBLE) {
                startRecorder()
            } else {
                stopRecorder()
                showToast("录音完成，点击菜单以播放录音")
            }
        }

        binding.menuBtn.setOnClickListener {
            showPopupMenu()
        }

        editBookPageView.onEditImageListener = object : BookPageView.OnEditImageListener {

            override fun onEdit() {
                setEditImageEnabled(true)
            }
        }

        // Cancelling restores the image's previous transform before leaving edit mode, so unsaved
        // moves are dropped.
        binding.closeEditImageBtn.setOnClickListener {
            editBookPageView.editingImageView?.restoreTransform()
            setEditImageEnabled(false)
        }

        binding.deleteImageBtn.setOnClickListener {
            deleteImage()
        }

        // Confirming saves the current transform through the view model before leaving edit mode.
        binding.editImageConfirmBtn.setOnClickListener {
            updateImageTransform()
            setEditImageEnabled(false)
        }

        // Tag editing opens only for an editable page in single-book mode.
        binding.bookName.setOnClickListener {
            if (viewBookId == -1L && editable) {
                BookPageTagEditActivity.start(requireActivity(), editBookId, listOf(page))
            }
        }
    }

    /**
     * A first click only selects the pencil; a click on the already selected pencil opens the pen
     * settings popup preset to the current size and color.
     */
    private fun onClickPencil() {
        setEditImageEnabled(false)
        if (binding.pencilBtn.isSelected) {
            // The x offset is relative to the anchor, so subtracting the button's window x puts
            // the popup's left edge 10dp from the window edge; for example a button at x 300 with
            // 10dp equal to 30px gives an offset of -270.
            val (x, y) = binding.pencilBtn.run {
                val (x, y) = IntArray(2).also(::getLocationInWindow)
                -x + 10f.dp2px() to 0
            }
            penSettingsView.run {
                setSelectedPenSize(pagesViewModel.curPenSizeIndex)
                setSelectedColor(pagesViewModel.curPenColorIndex)
            }
            penSettingsPopup.showAsDropDown(binding.pencilBtn, x, y)
        }
        // The pencil turns off touch sampling, so finger touches no longer add mark or eraser
        // dots.
        editBookPageView.setTouchSamplerEnabled(false, 0f)
        updateSelection(binding.pencilBtn)
    }

    /**
     * Mark and eraser tools need marks to be visible; checkMarkNotEnabled shows a hint and stops
     * here otherwise.
     */
    private fun onClickMarkPen() {

        if (checkMarkNotEnabled()) {
            return
        }

        val btn = binding.markPenBtn
        // In two-book mode a second click on the mark pen deselects it and turns sampling off,
        // leaving no tool selected.
        if (viewBookId != -1L && btn.isSelected) {
            btn.isSelected = false
            lastSelectedTool = null
            editBookPageView.setTouchSamplerEnabled(false, 0f)
            return
        }

        setEditImageEnabled(false)

        editBookPageView.setTouchSamplerEnabled(true, 0f)
        updateSelection(btn)
    }

    private fun onClickEraser() {

        if (checkMarkNotEnabled()) {
            return
        }

        setEditImageEnabled(false)

        // The eraser samples touches with the mark canvas's eraser stroke width, while the mark
        // pen passes 0.
        val btn = binding.eraserBtn
        editBookPageView.setTouchSamplerEnabled(
            true,
            editBookPageView.markCanvasView.eraserStrokeWidthPt
        )
        updateSelection(btn)
    }

    private fun onClickBackground() {

        setEditImageEnabled(false)

        // The button is marked selected at once; the popup opens 200 ms later with the same
        // window-relative offset as the pen popup, and dismissing it clears the selection.
        val v = binding.backgroundBtn
        val (x, y) = v.run {
            val (x, y) = IntArray(2).also(::getLocationInWindow)
            -x + 10f.dp2px() to (-16f).dp2px()
        }

        v.postDelayed({
            backgroundPopup.showAsDropDown(v, x, y)
            backgroundPopup.setOnDismissListener {
                v.isSelected = false
            }
        }, 200)

        v.isSelected = true
    }

    private fun onClickImage() {

        if (checkMarkNotEnabled()) {
            return
        }

        setEditImageEnabled(false)

        pickImage()
    }

    /**
     * Recording time is shown only while recordingFile is set, so late updates after a stop do not
     * overwrite the label.
     */
    private fun setupViewModel() {

        viewModel.recordingTime.observe(viewLifecycleOwner) {
            if (recordingFile != null) {
                binding.recordingTime.text = it
            }
        }

        viewModel.recordingCount.observe(viewLifecycleOwner) {
            binding.recordingStartBtn.setNumber(it, true)
        }

        viewModel.pageSettings.observe(viewLifecycleOwner) {
            editBookPageView.setPageSettings(it)
            viewBookPageView.setPageSettings(it)
        }

        pagesViewModel.bookName.observe(viewLifecycleOwner) {
            binding.bookName.text = it
        }

        pagesViewModel.showMark.observe(viewLifecycleOwner) {
            updateMarkEnabled(it)
        }

        // A page settings event refreshes this page only when its book id matches the edited or
        // the viewed book.
        collect(PenService.updatePageSettingsEvent) {
            if (editBookId == it || viewBookId == it) {
                viewModel.refreshPageSettings()
            }
        }
    }

    private fun setupPageListener() {
        // Touch dots go to the mark layer while the mark pen is selected and to the eraser layer
        // otherwise; sampling is only on while one of these two tools is chosen.
        editBookPageView.touchSamplerListener = object : TouchSampler.Listener {
            override fun addDot(x: Float, y: Float, isUp: Boolean) {
                val dotLayer =
                    if (binding.markPenBtn.isSelected) DotLayer.MARK else DotLayer.ERASER
                viewModel.addDot(x, y, isUp, dotLayer)
            }
        }
    }

    private fun enableMark(v: BookPageView, enabled: Boolean) {
        v.setImageVisible(enabled)
        setViewVisibility(v.markCanvasView, enabled)
    }

    /**
     * Mark visibility applies to both stacked views, hiding their images and mark canvases
     * together.
     */
    private fun updateMarkEnabled(enabled: Boolean) {
        binding.apply {
            enableMark(bookPageViewUp, enabled)
            enableMark(bookPageViewDown, enabled)
        }
    }

    /**
     * The positive button label is a span-colored string so that the delete action stands out;
     * confirming deletes this page through the shared view model.
     */
    internal fun showDeleteConfirmDialog() {
        val highLightColor = Color.parseColor("#D1332D")
        val highlightText = SpannedString(SpannableStringBuilder().apply {
            append("删除", ForegroundColorSpan(highLightColor), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
        })

        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage("确定删除此页笔记吗？")
            .setNegativeButton("取消") { _, _ ->

            }
            .setPositiveButton(highlightText, DialogInterface.OnClickListener { dialog, which ->
                delete()
            })
            .create()
            .show()
    }

    private fun delete() {
        pagesViewModel.delete(page)
    }

    /**
     * The first menu item's label is refreshed before each showing so it names the mark state the
     * toggle would switch to.
     */
    private fun showPopupMenu() {
        popupMenu.getTextView(0).text =
            if (pagesViewModel.showMark.value!!) "无批注版" else "批注版本"
        popupMenu.showAsDropDown(binding.menuBtn, 0, 0)
    }

    /**
     * Files go in the app's private book_audios directory, named by the current time with a
     * numeric suffix on collision, such as base.3gp, then base-1.3gp up to base-10.3gp; once the
     * index reaches 10 the last candidate is returned whether or not it exists.
     */
    private fun createAudioFile(): File {
        return requireContext().run {
            getDir("book_audios", Context.MODE_PRIVATE).run {
                var index = 0
                val baseName = Date().format("yyyy-MM-dd-HH_mm_ss")
                var file = resolve("$baseName.3gp")
                while (file.exists() && index < 10) {
                    index++
                    file = resolve("$baseName-$index.3gp")
                }
                file
            }
        }
    }

    /**
     * Does nothing while a recording is running; otherwise it asks for the microphone permission
     * and starts recording only if it is granted.
     */
    private fun startRecorder() {
        if (recordingFile != null) {
            return
        }

        permissionHelper.requirePermissionsAndDo(
            this,
            arrayOf(Manifest.permission.RECORD_AUDIO)
        ) { hasPermission ->
            if (!hasPermission) {
                showToast("请授予录制权限")
                return@requirePermissionsAndDo
            }

            val file = createAudioFile()

            // The recorder is created inside the permission callback, so no recorder exists when
            // permission is denied.
            mediaRecorder = MediaRecorder()
            mediaRecorder!!.run {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFile(file.absolutePath)
                setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)

                try {
                    prepare()
                    start()

                    // recordingFile is set only after start() succeeds; it is the flag that
                    // stopRecorder and the recording-time observer check. If prepare() or start()
                    // throws, the recorder is released and recordingFile stays null.
                    recordingFile = file

                    // The view model is told the file path so it can track the running time and
                    // the recording list.
                    viewModel.onStartRecording(recordingFile!!)

                    binding.recordingStartBtn.visibility = View.GONE
                    binding.recordingStopBtn.visibility = View.VISIBLE
                } catch (e: Exception) {
                    // On failure the recorder is released and cleared, and the start icon stays
                    // visible, so the next click tries again.
                    Log.e(TAG, "prepare() failed")
                    showToast("无法录制")
                    release()
                    mediaRecorder = null
                }
            }
        }
    }

    /**
     * Does nothing when no recording is running, so it can be called from onDestroy
     * unconditionally.
     */
    private fun stopRecorder() {
        if (recordingFile == null) {
            return
        }

        mediaRecorder?.run {
            // stop() throws when nothing was recorded yet; the recorder is released either way.
            try {
                stop()
            } catch (e: RuntimeException) {
                Log.e(TAG, "stop() failed", e)
            }
            release()
        }

        // Both fields are cleared whether or not stop() succeeded, and the start icon is shown
        // again.
        recordingFile = null
        mediaRecorder = null

        viewModel.onStopRecording()

        binding.recordingStartBtn.visibility = View.VISIBLE
        binding.recordingStopBtn.visibility = View.GONE
    }

    /**
     * Set when the recording list screen is opened from the menu, since recordings may change
     * there; onResume reloads them once on return.
     */
    private var needUpdateRecordings = false

    override fun onResume() {
        super.onResume()

        if (needUpdateRecordings) {
            needUpdateRecordings = false
            viewModel.refreshRecordings()
        }
    }

    /**
     * Stops any running recording when the fragment is destroyed, so the recorder is always
     * released.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopRecorder()
    }

    /**
     * Permission results are forwarded to both the recording permission helper and the pen connect
     * delegate, so each gets every result.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        penConnectDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Selecting the tool that is already selected does nothing; otherwise the previous tool is
     * cleared and the new one remembered.
     */
    private fun updateSelection(selected: View) {
        if (lastSelectedTool === selected) {
            return
        }

        lastSelectedTool?.isSelected = false

        selected.isSelected = true
        lastSelectedTool = selected
    }

    /**
     * Returns true and shows a hint when marks are hidden; the value is read with !!, so showMark
     * must already hold a value.
     */
    private fun checkMarkNotEnabled(): Boolean {
        val showMark = pagesViewModel.showMark.value!!
        if (!showMark) {
            showToast("请先点击右上角菜单\n切换到批注版本")
            return true
        }
        return false
    }

    /**
     * The background is applied to the upper view in single-book mode and to the lower view
     * otherwise, whichever view is on top. Then the matching button in the popup becomes the only
     * selected direct child of its root.
     */
    private fun updateBackground(type: Int) {
        (if (viewBookId == -1L) binding.bookPageViewUp else binding.bookPageViewDown).run {
            backgroundView.setType(type)
        }
        backgroundPopupBinding.apply {
            // Any type other than none or line selects the dots button.
            val selected = when (type) {
                BackgroundView.TYPE_NONE -> {
                    emptyBtn
                }
                BackgroundView.TYPE_LINE -> {
                    linesBtn
                }
                else -> {
                    dotsBtn
                }
            }
            root.children.forEach { child ->
                child.isSelected = selected === child
            }
        }
    }

    /**
     * Opens the gallery for a single image, GIFs allowed; only the first result's available path
     * is inserted, and cancelling does nothing.
     */
    private fun pickImage() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .isGif(true)
            .isPreviewImage(true)
            .setImageEngine(GlideEngine())
            .setMaxSelectNum(1)
            .isOriginalControl(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    result.takeIf { it.isNotEmpty() }?.let {
                        result[0].availablePath.toUri().let(::insertImage)
                    }
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * Nothing happens when the fragment is detached. The new image's index equals the image count
     * before adding it, for example 2 existing images give index 2.
     */
    private fun insertImage(uri: Uri) {
        context?.let {
            val insertPos = viewModel.editBookPageData.images.size
            viewModel.addImage(it, uri)
            // Poll until the new image has loaded, then open it for editing
            lifecycleScope.launch {
                // Checks every 100 ms for up to 30 tries, about 3 seconds; if the image has not
                // loaded by then, edit mode is not opened.
                var i = 0
                while (i < 30 && isActive) {
                    delay(100)
                    if (editBookPageView.getImageView(insertPos)?.drawable != null) {
                        editBookPageView.setEditingImageView(insertPos)
                        setEditImageEnabled(true)
                        break
                    }
                    ++i
                }
            }
        }
    }

    /**
     * Returns without saving when no image is being edited; otherwise it stores the translation,
     * rotation and scale under the editing image's index.
     */
    private fun updateImageTransform() {
        val editingImageView = editBookPageView.editingImageView ?: return
        val imageTransform = editingImageView.computeImageTransform()
        viewModel.saveImageTransform(
            editBookPageView.editingImageViewIndex,
            imageTransform.translateX,
            imageTransform.translateY,
            imageTransform.rotation,
            imageTransform.scale
        )
    }

    /**
     * Asks for confirmation, then leaves image edit mode and deletes the image at the editing
     * index through the view model.
     */
    private fun deleteImage() {
        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage("是否删除图片？")
            .setPositiveButton("删除") { _, _ ->
                editBookPageView.editingImageViewIndex.let { index ->
                    setEditImageEnabled(false)
                    viewModel.deleteImage(index)
                }
            }
            .setNegativeButton("取消") { _, _ ->

            }
            .create()
            .show()
    }

}
