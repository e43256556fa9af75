/*
 * Splits the pen devices reported by PenService into the connected one, bound ones and new ones,
 * matched by MAC address. The bound MAC set is seeded from local storage and later replaced by the
 * server's list. Changes to the devices, the connection status or the bound set rerun updateList,
 * which republishes the three LiveData values. init must be called with a lifecycle owner before
 * any lists appear. Failures are emitted as text on message.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.norraria.pen.api.api
import cn.norraria.pen.error.getErrorMessage
import cn.norraria.pen.pen.PenDevice
import cn.norraria.pen.pen.PenService
import cn.norraria.pen.store.saveUserBoundDeviceMacList
import cn.norraria.pen.store.userBoundDeviceMacList

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class PenConnectViewModel : ViewModel() {
    /**
     * Seeding from the stored list lets devices be split correctly before the server answers.
     */
    private val boundMacSet = mutableSetOf<String>().apply {
        addAll(userBoundDeviceMacList)
    }
    /**
     * This flow has no replay, so a message emitted while nothing collects is lost.
     */
    val message = MutableSharedFlow<String>()
    val connectedDevice = MutableLiveData<PenDevice?>()
    val boundDeviceList = MutableLiveData<List<PenDevice>>()
    val newDeviceList = MutableLiveData<List<PenDevice>>()
    val allEmpty = MutableLiveData(true)
    val checkLoading = MutableLiveData(false)
    fun init(lifecycleOwner: LifecycleOwner) {
        PenService.devices.observe(lifecycleOwner) {
            updateList()
            allEmpty.value = it.isEmpty()
        }
        PenService.connectStatus.observe(lifecycleOwner) {
            updateList()
        }
        PenService.penInfo.observe(lifecycleOwner) {
            connectedDevice.value = PenService.connectedDevice?.apply {
                // Scales the reported battery by 10, so 7 becomes 70, and changes the shared
                // connected device object in place.
                battery = it.battery * 10
            }
        }
        getBoundDeviceMacAddressList()
    }

    private fun getBoundDeviceMacAddressList() {
        viewModelScope.launch {
            try {
                api.getBoundDeviceList().listOrError().map {
                    it.macAddress
                }.also {
                    // The fetched list is stored before the set is replaced. A thrown error skips
                    // all of this and keeps the old set.
                    saveUserBoundDeviceMacList(it)
                    boundMacSet.clear()
                    boundMacSet.addAll(it)
                    updateList()
                }
            } catch (t: Throwable) {
                // keep the locally stored bound list on failure
            }
        }
    }

    private fun updateList() {
        val list: List<PenDevice> = PenService.devices.value ?: emptyList()
        val penDevice = PenService.connectedDevice
        // Each run updates the bound flag on the connected device itself. With no connection,
        // connectedDevice becomes null.
        penDevice?.isBound = boundMacSet.contains(penDevice.macAddress)
        connectedDevice.value = penDevice;
        // The connected device is left out of both lists, so each MAC shows in only one place.
        boundDeviceList.value = list.filter {
            it.macAddress != penDevice?.macAddress &&
                    boundMacSet.contains(it.macAddress)
        }
        newDeviceList.value = list.filter {
            it.macAddress != penDevice?.macAddress &&
                    !boundMacSet.contains(it.macAddress)
        }
    }

    fun bindConnectedDevice() {
        val connectedDevice = connectedDevice.value ?: return
        viewModelScope.launch {
            try {
                api.bindDevice(connectedDevice.macAddress).assertOK()
                boundMacSet.add(connectedDevice.macAddress)
                updateList()
            } catch (t: Throwable) {
                message.emit(getErrorMessage(t))
            }
        }
    }

    fun connect(device: PenDevice) {
        // A bound device connects at once; any other device needs a server check first.
        if (boundMacSet.contains(device.macAddress)) {
            PenService.connect(device)
        } else {
            viewModelScope.launch {
                try {
                    checkLoading.value = true
                    api.canConnect(device.macAddress).assertOK()
                    PenService.connect(device)
                } catch (t: Throwable) {
                    message.emit(getErrorMessage(t))
                }
                // Runs after both success and a caught error, so the loading flag always clears.
                checkLoading.value = false
            }
        }
    }
}
