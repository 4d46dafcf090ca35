/*
 * Implements AndPermission's Rationale callback; show is an entry point for Activity callers whose
 * list may be null.
 */
package com.brabenor.wpt.util.permission

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.yanzhenjie.permission.Rationale
import com.yanzhenjie.permission.RequestExecutor
import com.yanzhenjie.permission.runtime.Permission

/**
 * Explains the permissions that were refused. Continuing asks again through executor.execute(),
 * cancelling calls executor.cancel().
 */
class PermissionRationale : Rationale<List<String>> {

    override fun showRationale(context: Context, data: List<String>, executor: RequestExecutor) {
        // Turns permission strings into readable names, which go into the message one per line.
        val names = Permission.transformText(context, data)
        // Not cancelable, so back or an outside tap cannot dismiss it. The user must press a
        // button, and that settles the request one way or the other.
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle("权限申请")
            .setMessage("需要以下权限才能继续：\n" + names.joinToString("\n"))
            .setPositiveButton("继续") { _, _ -> executor.execute() }
            .setNegativeButton("取消") { _, _ -> executor.cancel() }
            .show()
    }

    fun show(activity: Activity, data: List<String>?, executor: RequestExecutor) {
        // A null list becomes empty, which gives a message with the heading line only.
        showRationale(activity, data ?: emptyList(), executor)
    }
}
