package com.cyrolix.master.client.viewmodel

import com.yanzhenjie.permission.RequestExecutor

/**
 * rationale 重试点击事件
 */
class PermissionRetryListener(
    private val handler: PermissionRationaleHandler
) : RequestExecutor {

    /**
     * Retrying starts a whole new permission request with the same callback instead of resuming
     * the previous one.
     */
    override fun execute() {
        handler.viewModel.requestConnectPermissions(handler.activity, handler.block)
    }

    override fun cancel() {
        // Nothing to do when the user cancels.
    }


}
