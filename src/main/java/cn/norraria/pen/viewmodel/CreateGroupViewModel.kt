/*
 * Creates a group through the api from the trimmed name, reporting failures as text on message and
 * success as one createSuccess event.
 */
package cn.norraria.pen.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.norraria.pen.api.api
import cn.norraria.pen.error.getErrorMessage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class CreateGroupViewModel  : ViewModel() {

    val groupName = MutableLiveData("")
    val message = MutableSharedFlow<String>()
    val createBtnEnabled = MutableLiveData(true)
    val createSuccess = MutableSharedFlow<Unit>()

    fun create() {
        viewModelScope.launch {
            // Whitespace-only names trim to empty and are rejected before any request is made.
            val name = groupName.value!!.trim()
            if (name.isEmpty()) {
                message.emit("请输入群组名称")
                return@launch
            }
            createBtnEnabled.value = false
            try {
                api.createGroup(name).assertOK()
                createSuccess.emit(Unit)
            } catch (err: Throwable) {
                message.emit(err.getErrorMessage())
            }
            // Reached after both success and failure, since the catch does not return.
            createBtnEnabled.value = true
        }
    }
}
