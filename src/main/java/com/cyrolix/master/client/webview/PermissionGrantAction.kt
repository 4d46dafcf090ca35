/*
 * Shows PermissionRationale for the given permissions. Continuing makes the activity request
 * camera and audio permission again with the same action, and cancelling does nothing.
 */
package com.cyrolix.master.client.webview

import com.brabenor.wpt.util.permission.PermissionRationale
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.RequestExecutor

class PermissionGrantAction<T>(
    private val activity: BaseWebViewActivity,
    private val action: () -> Unit,
) : Action<List<String>> {
    override fun onAction(t: List<String>) {
        val permissions = t
        PermissionRationale().showRationale(activity, permissions, object : RequestExecutor {
            override fun execute() {
                activity.requestCameraAndAudioPermission(action)
            }

            override fun cancel() {
            }

        })
    }

}
