/*
 * On denial, shows a rationale for the denied permissions; its retry listener uses the view model,
 * activity and block held here to ask again.
 */
package com.cyrolix.master.client.viewmodel

import android.app.Activity
import com.brabenor.wpt.util.permission.PermissionRationale
import com.yanzhenjie.permission.Action

class PermissionRationaleHandler(
    val viewModel: ConfirmConnectViewModel,
    val activity: Activity,
    val block: () -> Unit
) : Action<List<String>> {
    override fun onAction(permissions: List<String>) {
        PermissionRationale()
            .show(activity, permissions, PermissionRetryListener(this))
    }
}
