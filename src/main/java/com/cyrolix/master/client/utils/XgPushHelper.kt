/*
 * Binds or unbinds the current session's uri as the account through XGPushAccountHelper, and
 * recognises intents arriving with the xgschemejzg scheme.
 */
package com.cyrolix.master.client.utils

import android.content.Context
import android.content.Intent
import app.session.SessionManager as JZGUserInfoManager
import com.brabenor.wpt.xgpush.XGPushAccountHelper

fun registerPushAccount(context: Context) {
    val sessionManager = JZGUserInfoManager.getInstance()
    XGPushAccountHelper.bindAccount(context, sessionManager.uri)
}

fun unbindPushAccount(context: Context) {
    val sessionManager = JZGUserInfoManager.getInstance()
    XGPushAccountHelper.unbindAccount(context, sessionManager.uri)
}

fun isXgSchemeIntent(intent: Intent): Boolean {
    // Both the exact scheme and non-null data are required.
    return "xgschemejzg" == intent.scheme && intent.data != null
}
