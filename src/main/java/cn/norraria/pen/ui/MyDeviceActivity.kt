/*
 * Lists the user's bound pen devices and lets each one be connected, disconnected or unbound. The
 * view model supplies the device list as LiveData and one-off messages shown as toasts. Each list
 * update rebinds every row without diffing and switches between the empty placeholder and the
 * list. Row buttons call PenService directly to connect or disconnect and go through the view
 * model to unbind. On creation, if PenService is not already scanning, it asks for pen connection
 * permissions and starts scanning only once they are granted.
 */
package cn.norraria.pen.ui

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import cn.norraria.pen.adapter.RVAdapter
import cn.norraria.pen.adapter.setViewVisibility
import cn.norraria.pen.databinding.ActivityMyPenBinding
import cn.norraria.pen.databinding.ItemMyDeviceBinding
import cn.norraria.pen.helper.PermissionHelper
import cn.norraria.pen.model.MyDevice
import cn.norraria.pen.pen.PenService
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.viewmodel.MyDeviceViewModel

class MyDeviceActivity : AppCompatActivity() {
    private val viewModel by viewModels<MyDeviceViewModel>()
    /**
     * Needs the permission results forwarded from onRequestPermissionsResult to finish a request
     * and run its callback.
     */
    private val permissionHelper = PermissionHelper()

    private val adapter: RVAdapter<MyDevice, DeviceViewHolder> = object : RVAdapter<MyDevice, DeviceViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
            val binding = ItemMyDeviceBinding.inflate(layoutInflater, parent, false)
            return DeviceViewHolder(binding)
        }
    }

    inner class DeviceViewHolder(private val binding: ItemMyDeviceBinding) : RVAdapter.ViewHolder<MyDevice>(binding.root) {
        override fun bind(item: MyDevice) = binding.run {
            penName.text = item.name
            // The stored battery value is multiplied by 10, so a value of 7 displays as "70%".
            battery.text = "${item.battery * 10}%"
            // The button is disabled while this device is connecting, so repeated taps cannot
            // start another connect.
            connectBtn.text = if (isConnecting(item)) "连接中" else "连接"
            connectBtn.isEnabled = !isConnecting(item)
            connectBtn.setOnClickListener { connect(item) }
            disconnectBtn.setOnClickListener { PenService.disconnect() }
            unbindBtn.setOnClickListener { unbind(item) }
            // Offline rows show only the offline label. Online connected rows show disconnect,
            // plus battery when it is above zero. Online unconnected rows show connect.
            battery.setViewVisibility(item.online && item.connected && item.battery > 0)
            disconnectBtn.setViewVisibility(item.online && item.connected)
            connectBtn.setViewVisibility(item.online && !item.connected)
            offline.setViewVisibility(!item.online)
            // Gives the run block a Unit result, so the expression-bodied bind returns Unit.
            Unit
        }
    }

    private fun isConnecting(device: MyDevice): Boolean {
        // Compares against the MAC of the device PenService is currently connecting to.
        return PenService.connectingDevice?.macAddress == device.mac
    }

    private fun connect(device: MyDevice) {
        // A device with no penDevice ignores the tap.
        device.penDevice?.let {
            PenService.connect(it)
        }
    }

    private fun unbind(device: MyDevice) {
        viewModel.unbind(device.mac)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMyPenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        collect(viewModel.message) {
            showToast(it)
        }
        viewModel.devices.observe(this) { devices ->
            adapter.updateWithoutDiff(devices)
            binding.emptyWrapper.setViewVisibility(devices.isEmpty())
            binding.recyclerView.setViewVisibility(devices.isNotEmpty())
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MyDeviceActivity)
            adapter = this@MyDeviceActivity.adapter
        }
        viewModel.init(this)
        // Skips the permission prompt when a scan is already running.
        if (!PenService.isScanning) {
            permissionHelper.requirePermissionsAndDo(this@MyDeviceActivity, *PermissionHelper.penConnectPermission) {
                if (!it) {
                    showToast("请授予权限")
                    return@requirePermissionsAndDo
                }
                PenService.startScanning()
            }
        }
    }
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so the helper can invoke the callback passed to
        // requirePermissionsAndDo.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
