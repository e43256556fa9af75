/*
 * Pen connection screen that calls PenService.refresh on every resume and on each press of the
 * refresh button. showRefresh is public so other code can show that button.
 */
package cn.norraria.pen.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.norraria.pen.databinding.ActivityConnectBinding
import cn.norraria.pen.pen.PenService

class PenConnectActivity : AppCompatActivity() {

    private lateinit var binding: ActivityConnectBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConnectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.refreshBtn.setOnClickListener {
            PenService.refresh()
        }
    }

    override fun onResume() {
        super.onResume()

        PenService.refresh()
    }

    /**
     * Uses binding, so it must not be called before onCreate.
     */
    fun showRefresh() {
        binding.refreshBtn.visibility = View.VISIBLE
    }

}
