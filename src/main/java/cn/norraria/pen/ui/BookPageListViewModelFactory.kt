/*
 * Returns a supplier that reads the activity's default view-model factory each time it is invoked.
 */
package cn.norraria.pen.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal fun bookPageListViewModelFactory(activity: ComponentActivity): () -> ViewModelProvider.Factory {
    return { activity.defaultViewModelProviderFactory }
}
