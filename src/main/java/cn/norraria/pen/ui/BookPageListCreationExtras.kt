/*
 * Supplies view-model creation extras lazily, using the caller's producer when present and else
 * the activity's defaults.
 */
package cn.norraria.pen.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal fun bookPageListCreationExtras(
    extrasProducer: (() -> CreationExtras)?,
    activity: ComponentActivity,
): () -> CreationExtras {
    return {
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
