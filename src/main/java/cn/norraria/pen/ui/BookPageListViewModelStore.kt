/*
 * Returns a supplier that reads the activity's view-model store on each call.
 */
package cn.norraria.pen.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal fun bookPageListViewModelStore(activity: ComponentActivity): () -> ViewModelStore {
    return { activity.viewModelStore }
}
