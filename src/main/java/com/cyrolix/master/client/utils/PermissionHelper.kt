/*
 * Wraps AndPermission's runtime permission request so callers pass plain lambdas;
 * requestPermissions builds and starts the request, and the two private listener classes adapt
 * each lambda to the library's Action callback for the granted or denied permission lists.
 */
package com.cyrolix.master.client.utils

import android.content.Context
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission

object PermissionHelper {

    /**
     * 请求权限
     */
    fun requestPermissions(
        context: Context?,
        onGranted: (List<String>) -> Unit,
        onDenied: (List<String>) -> Unit,
        vararg permissions: String
    ) {
        // A null context makes the whole call a silent no-op, so neither callback ever runs.
        context ?: return
        AndPermission.with(context)
            .runtime()
            .permission(*permissions)
            .onGranted(
                GrantedListener(onGranted)
            )
            .onDenied(
                DeniedListener(onDenied)
            )
            .start()
    }

    private class GrantedListener(private val onGranted: (List<String>) -> Unit) : Action<List<String>> {
        override fun onAction(data: List<String>) {
            // Exceptions from the granted callback are caught and printed, while the denied
            // listener lets them propagate.
            kotlin.runCatching {
                onGranted.invoke(data)
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    private class DeniedListener(private val onDenied: (List<String>) -> Unit) : Action<List<String>> {
        override fun onAction(data: List<String>) {
            onDenied.invoke(data)
        }
    }
}
