/*
 * A single shared callback that shows a toast asking for storage permission, whatever list it is
 * given.
 */
package com.cyrolix.master.client.webview

import com.brabenor.wpt.lib.widgets.ToastUtils

object StorageDeniedHandler : (List<String>) -> Unit {
    private fun showStorageDeniedToast(list: List<String>) {
        ToastUtils.Toaster.show("请允许存储权限")
    }

    override fun invoke(p1: List<String>) {
        showStorageDeniedToast(p1)
    }
}
