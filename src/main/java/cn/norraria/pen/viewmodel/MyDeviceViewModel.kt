/*
 * Builds the list of the user's bound pens by combining a set of bound MAC addresses with live
 * state from PenService. init observes PenService's devices, connection status and pen info,
 * rebuilding the list on each change, then fetches the bound list from the API. Errors from the
 * API calls are sent as text on message.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.norraria.pen.api.api
import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.model.MyDevice
import cn.norraria.pen.pen.PenService
import cn.norraria.pen.store.saveUserBoundDeviceMacList
import cn.norraria.pen.store.userBoundDeviceMacList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class MyDeviceViewModel : ViewModel() {

    /**
     * Seeded from the locally stored list so bound devices appear before the network call returns.
     */
    private val boundDeviceMacSet = mutableSetOf<String>().apply {
        addAll(userBoundDeviceMacList)
    }

    val message = MutableSharedFlow<String>()


    val devices = MutableLiveData(listOf<MyDevice>())

    /**
     * The observers follow the owner's lifecycle and stop when it is destroyed.
     */
    fun init(lifecycleOwner: LifecycleOwner) {
        PenService.devices.observe(lifecycleOwner) {
            updateList()
        }
        PenService.connectStatus.observe(lifecycleOwner) {
            updateList()
        }
        PenService.penInfo.observe(lifecycleOwner) {
            updateList()
        }
        loadDevice()
    }

    private fun loadDevice() {
        viewModelScope.launch {
            try {
                val list = api.getBoundDeviceList().listOrError()
                // Clearing first drops MACs that the server no longer reports as bound.
                boundDeviceMacSet.clear()
                boundDeviceMacSet.addAll(list.map { it.macAddress })
                updateList()
            } catch (t: Throwable) {
                message.emit(t.getErrorMessage())
            }
        }
    }

    private fun updateList() {
        val currentDevice = PenService.connectedDevice
        val penInfo = PenService.penInfo.value
        val devicesNow = PenService.devices.value ?: listOf()
        // Indexing the scanned devices by MAC lets one lookup give both the online flag and the
        // matching device.
        val map = devicesNow.associateBy {
            it.macAddress
        }
        devices.value = boundDeviceMacSet.map { mac ->
            MyDevice(
                name = PenService.getDeviceNameByMac(mac),
                mac = mac,
                battery = if (currentDevice?.macAddress == mac && penInfo != null) {
                    penInfo.battery
                } else {
                    0
                },
                online = map.containsKey(mac),
                connected = mac == currentDevice?.macAddress,
                penDevice = map[mac]
            )
        }
    }

    fun unbind(mac: String) {
        viewModelScope.launch {
            try {
                // The set and the stored list change only after the server confirms the unbind. On
                // failure the list stays as it was.
                api.unbindDevice(mac).assertOK()
                boundDeviceMacSet.remove(mac)
                saveUserBoundDeviceMacList(boundDeviceMacSet.toList())
                updateList()
            } catch (t: Throwable) {
                message.emit(t.getErrorMessage())
            }
        }
    }
}
