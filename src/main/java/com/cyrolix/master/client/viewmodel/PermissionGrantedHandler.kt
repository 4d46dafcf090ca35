/*
 * Callback for granted permissions that runs the given block, ignoring which permissions were
 * granted.
 */
package com.cyrolix.master.client.viewmodel

import com.yanzhenjie.permission.Action

class PermissionGrantedHandler(val block: () -> Unit) : Action<List<String>> {
    override fun onAction(permissions: List<String>) {

        block()

    }


}
