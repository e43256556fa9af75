/*
 * Shows the home screen: a two-entry menu list, a pull button and a connect button. Tapping a menu
 * entry routes by its position. The first entry opens the device screen only when Bluetooth and
 * location are both on; any other position opens the book list. The pull button rebuilds a fixed
 * test book in the local database, then asks the sync service to pull it. The connect button is
 * driven by PenConnectDelegate: the fragment passes itself in, forwards permission results to it,
 * and mirrors its LiveData on the button's state.
 */
package cn.norraria.pen.ui

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.norraria.pen.MyApp
import cn.norraria.pen.R
import cn.norraria.pen.adapter.RVAdapter
import cn.norraria.pen.databinding.FragmentHomeBinding
import cn.norraria.pen.databinding.ItemHomeMenuBinding
import cn.norraria.pen.model.BookEntity
import cn.norraria.pen.room.getDatabase
import cn.norraria.pen.service.BookSyncService
import cn.norraria.pen.utils.showToast
import kotlinx.coroutines.launch

class HomeFragment : Fragment() {

    private data class Item(
        val icon: Int,
        val title: String
    )

    private lateinit var binding: FragmentHomeBinding
    /**
     * Held by the fragment rather than the view, so it outlives view recreation; setCaller runs
     * again on every onCreateView.
     */
    private val penConnectDelegate = PenConnectDelegate()

    /**
     * Only creates holders, using the fragment's inflater; filling each row is left to
     * ItemViewHolder.bind.
     */
    private val adapter: RVAdapter<Item, ItemViewHolder> = object : RVAdapter<Item, ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = ItemHomeMenuBinding.inflate(layoutInflater, parent, false)
            return ItemViewHolder(binding)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Reassigned on every onCreateView, and being lateinit, it must not be touched before this
        // line runs.
        binding = FragmentHomeBinding.inflate(inflater, container, false)

        binding.recyclerView.also { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
        }

        // 提供菜单数据
        adapter.updateWithoutDiff(
            listOf(
                Item(R.mipmap.ic_pen, "智能笔"),
                Item(R.mipmap.ic_book, "查看笔记"),

                )
        )

        binding.pullBtn.setOnClickListener {
            lifecycleScope.launch {
                // 重建一本测试书后触发拉取
                val dao = getDatabase().bookDao()
                // The same fixed id serves as both localId and remoteId. Deleting by local id
                // first means each tap starts again from a fresh row with syncVersion 0.
                val remoteId = 100L
                dao.deleteBookByLocalId(remoteId)

                val book = BookEntity(
                    localId = remoteId,
                    remoteId = remoteId,
                    name = "测试拉取$remoteId",
                    syncVersion = 0L
                )

                dao.createBook(book)

                // Runs after createBook in the same coroutine, so the pull is requested only once
                // the test row has been written.
                BookSyncService.requestPull(remoteId)
            }
        }
        setupConnectBtn()


        return binding.root
    }

    private fun setupConnectBtn() {
        penConnectDelegate.setCaller(this)
        binding.connectBtn.setOnClickListener {
            penConnectDelegate.onClickConnect()
        }
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed.
        // Enabled follows isBtnEnabled, and selected marks the connected state.
        penConnectDelegate.isBtnEnabled.observe(viewLifecycleOwner) {
            binding.connectBtn.isEnabled = it
        }
        penConnectDelegate.isConnected.observe(viewLifecycleOwner) {
            binding.connectBtn.isSelected = it
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every result, whatever its request code, is passed on to the delegate after the default
        // handling.
        penConnectDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private inner class ItemViewHolder(
        private val binding: ItemHomeMenuBinding
    ) : RVAdapter.ViewHolder<Item>(binding.root) {
        override fun bind(item: Item) {
            binding.icon.setImageResource(item.icon)
            binding.title.setText(item.title)
            binding.root.setOnClickListener {
                // The position is read when the row is clicked, not when it is bound, so it
                // follows later moves. NO_POSITION (-1) is not 0, so it falls through to the book
                // list.
                onItemClick(bindingAdapterPosition)
            }
        }
    }

    private fun isLocationEnabled(): Boolean {
        // Uses the application context. A missing manager counts as location being off.
        val locationManager =
            MyApp.INSTANCE.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return if (locationManager != null) {
            LocationManagerCompat.isLocationEnabled(locationManager)
        } else false
    }

    private fun isBluetoothEnabled(): Boolean {
        return BluetoothAdapter.getDefaultAdapter().isEnabled
    }

    private fun onItemClick(index: Int) {
        // Bluetooth is checked first, so when both are off only the Bluetooth message is shown.
        if (index == 0) {
            val msg: String? = if (!isBluetoothEnabled()) {
                "请开启蓝牙"
            } else if (!isLocationEnabled()) {
                "请开启定位"
            } else {
                null
            }
            if (msg != null) {
                showToast(msg)
                return
            }
            // If the fragment is not attached to an activity, nothing is started.
            activity?.run {
                startActivity(Intent(this, MyDeviceActivity::class.java))
            }
        } else {
            activity?.run {
                startActivity(Intent(this, BookListActivity::class.java))
            }
        }
    }

}
