/*
 * Adapts a ComponentActivity to a no-argument function that returns the activity's default
 * ViewModel factory, read from the activity on every call.
 */
package com.cyrolix.master.client.webview

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 提供 Activity 默认 ViewModel 工厂的 Lambda。
 */
class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
