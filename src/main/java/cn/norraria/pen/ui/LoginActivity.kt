/*
 * Acts as the launch screen: a stored login goes straight to home, and otherwise it hosts the
 * login and register fragments in one container, driven by a shared view model. The view model's
 * step flow swaps in registration fragments, its loginSuccess flow picks either home or profile
 * setup, and its message flow shows toasts. Screens opened after the entry fragment sit on a back
 * stack tagged "afterEntry", so popBackToEntry can unwind them all in one call. While isInstalled
 * is false, a non-cancelable agreement dialog must be accepted before app-wide initialisation
 * runs, and declining ends the task.
 */
package cn.norraria.pen.ui

import cn.norraria.pen.Constants
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cn.norraria.pen.MyApp
import cn.norraria.pen.R
import cn.norraria.pen.databinding.ActivityLoginBinding
import cn.norraria.pen.databinding.DialogEntryAgreementBinding
import cn.norraria.pen.qqapi.QQHelper
import cn.norraria.pen.store.isInstalled
import cn.norraria.pen.store.loginResult
import cn.norraria.pen.store.setInstalled
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.replace
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.viewmodel.LoginRegisterViewModel

class LoginActivity : AppCompatActivity() {

    /**
     * Activity-scoped, so fragments that use activityViewModels share this one instance with the
     * activity.
     */
    private val viewModel by viewModels<LoginRegisterViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher: with a stored login the user goes straight home.
        if (loginResult != null) {
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
            // Returning here stops the layout and collectors from being set up for an activity
            // that is already finishing.
            return
        }
        val binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.apply {
            lifecycleOwner = this@LoginActivity
            vm = viewModel
        }

        collect(viewModel.loginSuccess) {
            if (viewModel.needUpdateProfile) {
                startActivity(Intent(this, SetProfileActivity::class.java).apply {
                    putExtra(SetProfileActivity.EXTRA_HOME, true)
                })
            } else {
                startActivity(Intent(this, HomeActivity::class.java))
            }
            // Finishing after either branch keeps Back on the next screen from returning to login.
            finish()
        }
        collect(viewModel.message) {
            showToast(it)
        }
        // Any other step value leaves the current fragment in place.
        collect(viewModel.step) {
            when (it) {
                LoginRegisterViewModel.STEP_SET_PASSWORD -> switchTo(RegisterSetPasswordFragment::class.java)
                LoginRegisterViewModel.STEP_BIND_PHONE -> switchTo(RegisterBindPhoneFragment::class.java)
            }
        }
        // A recreated activity gets its fragments and dialog back from the saved state.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, LoginEntryFragment())
            .commit()

        // The saved-state check keeps a recreated activity from stacking a second dialog on top of
        // the restored one.
        if (!isInstalled && savedInstanceState == null) {
            EntryAgreementDialogFragment().show(supportFragmentManager, null)
        }
    }

    fun popBackToEntry() {
        supportFragmentManager.popBackStack("afterEntry", FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * When the manager holds one fragment (the entry fragment), this transaction is tagged
     * "afterEntry", and later ones are untagged. popBackToEntry pops that tag inclusively, which
     * removes every later entry as well and leaves the entry fragment showing.
     */
    fun switchTo(clz: Class<out Fragment>) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, clz.newInstance())
            .addToBackStack(
                if (supportFragmentManager.fragments.size == 1) "afterEntry" else null)
            .commit()
    }

    /**
     * A visible fragment's own child back stack is popped first, one entry per press. The
     * activity's back stack is popped only when no visible fragment has child entries.
     */
    override fun onBackPressed() {
        supportFragmentManager.fragments.forEach {
            if (it.isVisible) {
                val childFragmentManager = it.childFragmentManager
                if (childFragmentManager.backStackEntryCount > 0) {
                    childFragmentManager.popBackStack()
                    return
                }
            }
        }
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the QQ login flow
        if (requestCode == 11101) {
            QQHelper.onResult(requestCode, resultCode, data)
        }
    }

    /**
     * Dialog built around the agreement and privacy links. It only closes through its two buttons.
     */
    class EntryAgreementDialogFragment : DialogFragment() {

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val binding = DialogEntryAgreementBinding.inflate(inflater, container, false)
            val spannableBuilder = SpannableStringBuilder()
            // Each link gets a URL span and a colour span over the same range.
            var spans = arrayOf(
                SimpleUrlSpan(Constants.AGREEMENT_URL),
                ForegroundColorSpan(Color.parseColor("#01A299")))
            var start = spannableBuilder.length
            spannableBuilder.append("《用户协议》")
            for (span in spans) {
                spannableBuilder.setSpan(span, start, spannableBuilder.length, SPAN_INCLUSIVE_EXCLUSIVE)
            }
            spannableBuilder.append("和")
            spans = arrayOf(
                SimpleUrlSpan(Constants.PRIVACY_URL),
                ForegroundColorSpan(Color.parseColor("#01A299")))
            start = spannableBuilder.length
            spannableBuilder.append("《隐私政策》")
            for (span in spans) {
                spannableBuilder.setSpan(span, start, spannableBuilder.length, SPAN_INCLUSIVE_EXCLUSIVE)
            }
            val message = SpannedString(spannableBuilder)
            binding.message.movementMethod = LinkMovementMethod.getInstance()
            // The built links take the place of the "#url" marker in the resource text.
            binding.message.text = getString(R.string.entry_agreement).replace("#url", message)
            binding.disagreeBtn.setOnClickListener {
                dismiss()
                // finishAndRemoveTask ends the whole task, not just this screen.
                activity?.finishAndRemoveTask()
            }
            binding.agreeBtn.setOnClickListener {
                (activity as? LoginActivity)?.viewModel?.agreement?.value = true
                dismiss()
                setInstalled()
                // Runs after the installed flag is written, so this dialog is not shown again on a
                // later launch.
                MyApp.INSTANCE.initAfterAgreePolicy()
            }
            return binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // With cancelable off, Back and outside taps cannot dismiss the dialog.
            dialog?.setCancelable(false)
        }

    }
}
