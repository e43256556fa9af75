package cn.norraria.pen.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import cn.norraria.pen.R
import cn.norraria.pen.databinding.ActivityHomeBinding
import cn.norraria.pen.service.BookSyncService
import cn.norraria.pen.viewmodel.HomeViewModel

/**
 * The home after login: HomeFragment and AccountFragment behind the bottom navigation.
 */
class HomeActivity : AppCompatActivity() {

    private val viewModel by viewModels<HomeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Home is reached only with a login, after signing in or at start with a stored one.
        BookSyncService.initSync()

        // Each tap builds a new fragment and replaces the container. Returning true marks the
        // tapped item as selected.
        binding.bottomNav.setOnItemSelectedListener {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    if (it.itemId == R.id.account) AccountFragment() else HomeFragment()
                )
                .commit()
            true
        }
    }

    /**
     * The invitation count shown on the account page is refreshed on every return.
     */
    override fun onResume() {
        super.onResume()
        // Runs on first show and on every return to this screen.
        viewModel.refresh()
    }
}
