/*
 * Holds app info as LiveData, starting from the stored copy and refreshed once from the API when
 * created. Any failure in fetching or saving is ignored, so the stored value remains.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.norraria.pen.api.api
import cn.norraria.pen.store.saveAppInfo
import kotlinx.coroutines.launch
import cn.norraria.pen.store.appInfo as storedAppInfo

class AboutViewModel : ViewModel() {
    val appInfo = MutableLiveData(storedAppInfo)

    init {
        viewModelScope.launch {
            try {
                val appInfo = api.getAppInfo().dataOrError()
                saveAppInfo(appInfo)
                // This is set after saving, so observers only see info that was persisted.
                this@AboutViewModel.appInfo.value = appInfo
            } catch (_: Throwable) {}
        }
    }
}
