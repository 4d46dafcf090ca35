/*
 * A permission action that ignores the permission list and runs the stored action.
 */
package com.cyrolix.master.client.webview

import com.yanzhenjie.permission.Action

class PermissionGrantedInvoker<T>(
    private val action: () -> Unit,
) : Action<List<String>> {
    override fun onAction(t: List<String>) {
        action.invoke()
    }
}
