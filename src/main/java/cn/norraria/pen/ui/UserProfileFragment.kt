/*
 * Shows the user's profile fields through data binding and handles taps on them. Tapping the
 * avatar opens an image picker, and tapping any other row opens an editing screen. The picked
 * image's path goes to the shared UserProfileViewModel for upload. While the upload runs, the view
 * model's uploadingAvatar flag shows and hides a loading dialog. The view model lives in the host
 * activity's scope, so its state outlives this fragment's view.
 */
package cn.norraria.pen.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cn.norraria.pen.GlideEngine
import cn.norraria.pen.R
import cn.norraria.pen.databinding.FragmentProfileBinding
import cn.norraria.pen.dialog.LoadingDialog
import cn.norraria.pen.utils.enableCompress
import cn.norraria.pen.utils.enableCrop
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.utils.toUri
import cn.norraria.pen.viewmodel.UserProfileViewModel
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class UserProfileFragment : Fragment() {

    /**
     * Taken from the activity scope, so the host activity and any sibling fragments share this
     * state instead of it being recreated with the fragment.
     */
    private val viewModel: UserProfileViewModel by activityViewModels()

    /**
     * Lazy because requireContext and viewLifecycleOwner are only valid once the view exists; it
     * is first touched inside the uploadingAvatar observer, after onCreateView has run.
     */
    private val loadingDialog by lazy {
        LoadingDialog(requireContext(), this.viewLifecycleOwner)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = FragmentProfileBinding.inflate(layoutInflater)
        binding.apply {
            // Lets the layout's bound expressions follow the view model's observable state for as
            // long as this view lives.
            lifecycleOwner = viewLifecycleOwner
            vm = viewModel
            avatarBtn.setOnClickListener {
                pickAvatar()
            }
            realNameBtn.setOnClickListener {
                // activity is null once the fragment is detached, and the tap is then ignored;
                // each of the row buttons below follows the same rule.
                activity?.let { context ->
                    context.startActivity(Intent(context, SetProfileActivity::class.java))
                }
            }
            phoneBtn.setOnClickListener {
                activity?.let { context ->
                    context.startActivity(Intent(context, ResetPhoneActivity::class.java))
                }
            }
            institutionBtn.setOnClickListener {
                activity?.let { context ->
                    context.startActivity(Intent(context, SetProfileActivity::class.java))
                }
            }
            laboratoryBtn.setOnClickListener {
                activity?.let { context ->
                    context.startActivity(Intent(context, SetProfileActivity::class.java))
                }
            }
            introduceBtn.setOnClickListener {
                activity?.let { context ->
                    context.startActivity(Intent(context, SetProfileActivity::class.java))
                }
            }
        }

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed; true
        // shows the dialog and false dismisses it.
        viewModel.uploadingAvatar.observe(viewLifecycleOwner) {
            if (it) {
                loadingDialog.showLoading("正在上传")
            } else {
                loadingDialog.dismiss()
            }
        }

        return binding.root
    }

    private fun switchTo(clz: Class<out Fragment>) {
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, clz.newInstance())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Opens the gallery for a single image, with GIFs and preview allowed, compression enabled and
     * a 1:1 crop before the result comes back.
     */
    private fun pickAvatar() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .isGif(true)
            .isPreviewImage(true)
            .setImageEngine(GlideEngine())
            .enableCompress()
            .enableCrop(1f, 1f, true)
            .setMaxSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // An empty result shows a toast and skips the upload, since result[0] would
                    // otherwise throw.
                    if (result.isEmpty()) {
                        showToast("未选择头像")
                        return
                    }
                    // Only the first item is used, matching setMaxSelectNum(1); its available path
                    // is turned into a Uri and passed along with the content resolver.
                    viewModel.uploadAvatar(
                        requireContext().contentResolver,
                        result[0].availablePath.toUri()
                    )
                }

                // Cancelling the picker does nothing: no toast and no upload.
                override fun onCancel() {
                }
            })
    }

}
