/*
 * Lists pen devices to connect to, split into already-bound and newly found groups, plus a panel
 * for the currently connected pen. The fragment only renders state: it observes LiveData and a
 * message flow from PenConnectViewModel and forwards taps to the view model or to PenService. Both
 * lists share one private adapter type, whose rows read PenService's connect status and connecting
 * device when they bind. onCreate casts the host activity to PenConnectActivity, so the fragment
 * must be hosted there.
 */
package cn.norraria.pen.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import cn.norraria.pen.adapter.RVAdapter
import cn.norraria.pen.adapter.setViewVisibility
import cn.norraria.pen.databinding.FragmentConnectSecondBinding
import cn.norraria.pen.databinding.ItemDeviceBinding
import cn.norraria.pen.dialog.LoadingDialog
import cn.norraria.pen.pen.PenDevice
import cn.norraria.pen.pen.PenService
import cn.norraria.pen.utils.collect
import cn.norraria.pen.utils.showToast
import cn.norraria.pen.viewmodel.PenConnectViewModel

class PenConnectSecondFragment : Fragment() {
    private lateinit var binding: FragmentConnectSecondBinding
    private val viewModel by viewModels<PenConnectViewModel>()
    /**
     * Lazy, so requireContext runs only on the first checkLoading change, when the fragment is
     * attached.
     */
    private val loadingDialog by lazy { LoadingDialog(requireContext(), this) }

    /**
     * The adapters are fragment fields, so they outlive the view and are reattached to the new
     * RecyclerViews on each onCreateView.
     */
    private val boundDeviceAdapter = DeviceAdapter()
    private val newDeviceAdapter =DeviceAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as PenConnectActivity).showRefresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConnectSecondBinding.inflate(inflater, container, false)

        viewModel.allEmpty.observe(viewLifecycleOwner) {
            // The content area and the empty placeholder get opposite visibility flags for the
            // same value.
            binding.contentWrapper.setViewVisibility(!it)
            binding.emptyWrapper.setViewVisibility(it)
        }

        viewModel.connectedDevice.observe(viewLifecycleOwner) {
            binding.connectedDeviceWrapper.setViewVisibility(it != null)
            if (it == null) return@observe
            binding.penMac.text = it.name
            // A battery level of 0 shows as blank text rather than "0%"; for example, 75 shows
            // "75%".
            binding.battery.text = if (it.battery == 0) "" else "${it.battery}%"
            // The bind button is offered only while the connected pen is not yet bound.
            binding.penBindBtn.setViewVisibility(!it.isBound)
        }

        viewModel.boundDeviceList.observe(viewLifecycleOwner) {
            binding.boundDeviceWrapper.setViewVisibility(it.isNotEmpty())
            boundDeviceAdapter.updateWithoutDiff(it)
        }

        viewModel.newDeviceList.observe(viewLifecycleOwner) {
            binding.newDeviceWrapper.setViewVisibility(it.isNotEmpty())
            newDeviceAdapter.updateWithoutDiff(it)
        }

        collect(viewModel.message) {
            showToast(it)
        }

        viewModel.checkLoading.observe(viewLifecycleOwner){
            if(it){
                loadingDialog.showLoading("正在检查设备是否被绑定")
            }else{
                loadingDialog.dismiss()
            }
        }

        setupView()

        // Runs on every view creation, including recreation after the view is destroyed, each time
        // with the new view lifecycle owner.
        viewModel.init(viewLifecycleOwner)

        return binding.root
    }

    private fun setupView(){
        binding.boundDeviceRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = boundDeviceAdapter
        }
        binding.newDeviceRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = newDeviceAdapter
        }

        binding.penDisconnectBtn.setOnClickListener {
            // Disconnecting goes straight to PenService rather than through the view model.
            PenService.disconnect()
        }

        binding.penBindBtn.setOnClickListener {
            viewModel.bindConnectedDevice()
        }
    }

    private inner class DeviceViewHolder(private val binding: ItemDeviceBinding): RVAdapter.ViewHolder<PenDevice>(binding.root){
        override fun bind(item: PenDevice) {
            binding.name.text = item.name
            // While any connection attempt is in progress, every connect button is disabled. The
            // state is read only at bind time, so the buttons change only when rows are rebound.
            binding.connectBtn.isEnabled = PenService.connectStatus.value != PenService.ConnectStatus.CONNECTING
            // Only the row whose device equals PenService.connectingDevice gets the connecting
            // label.
            binding.connectBtn.text = if(checkIsConnecting(item)) "连接中" else "连接"
            binding.connectBtn.setOnClickListener {
                connect(item)
            }
        }

    }

    private inner class DeviceAdapter: RVAdapter<PenDevice, DeviceViewHolder>(){
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): DeviceViewHolder {
            // This is an inner class so rows can use the fragment's layoutInflater and its connect
            // and checkIsConnecting helpers.
            return DeviceViewHolder(ItemDeviceBinding.inflate(layoutInflater, parent, false))
        }
    }

    private fun connect(penDevice: PenDevice){
        viewModel.connect(penDevice)
    }

    /**
     * Uses ==, so a match depends on PenDevice's equals, and a null connectingDevice matches no
     * device.
     */
    private fun checkIsConnecting(penDevice: PenDevice) = PenService.connectingDevice == penDevice

}
