/*
 * Adapts a ComponentActivity to a no-argument function that returns its ViewModelStore on each
 * call.
 */
package com.cyrolix.master.client.webview

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
