/*
 * Wires the settings screen's buttons to account, web page, about and sync actions. Logout clears
 * the stored login result before going to login. The cloud-sync switch works both ways: clicks
 * write the stored flag, and the flag's LiveData sets the switch's checked state.
 */
package cn.norraria.pen.ui

import cn.norraria.pen.Constants
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.norraria.pen.MyApp
import cn.norraria.pen.databinding.ActivtySettingsBinding
import cn.norraria.pen.store.cloudSyncEnabled
import cn.norraria.pen.store.cloudSyncEnabledLiveData
import cn.norraria.pen.store.saveLoginResult
import cn.norraria.pen.store.userProfile

class SettingsActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivtySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.logoutBtn.setOnClickListener {
            saveLoginResult(null)
            MyApp.gotoLogin()
            finish()
        }
        binding.changePasswordBtn.setOnClickListener {
            // 用户手机号可能为null
            ResetPasswordActivity.start(this, phone = userProfile?.phone)
        }
        binding.agreementBtn.setOnClickListener {
            WebViewActivity.start(Constants.AGREEMENT_URL)
        }
        binding.privacyBtn.setOnClickListener {
            WebViewActivity.start(Constants.PRIVACY_URL)
        }
        binding.aboutBtn.setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }
        binding.cloudSyncBtn.setOnClickListener {
            // isChecked is read after the click has toggled the switch, so the stored flag gets
            // its new state.
            cloudSyncEnabled = binding.cloudSyncBtn.isChecked
        }
        cloudSyncEnabledLiveData.observe(this) {
            // A null value shows as unchecked.
            binding.cloudSyncBtn.isChecked = it == true
        }
    }

}
