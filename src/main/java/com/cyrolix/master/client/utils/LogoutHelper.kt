/*
 * Logs the user out from an activity through one shared instance: it unbinds the push account,
 * stops both loopers, finishes every activity in the task's affinity, clears the session and opens
 * the login route.
 */
package com.cyrolix.master.client.utils

import android.app.Activity
import app.router.Router
import app.session.SessionManager

class LogoutHelper private constructor() {
    companion object {
        @JvmField
        val instance = LogoutHelper()
    }

    fun logout(context: Activity) {
        unbindPushAccount(context)

        ConnectLooper.stop()
        DistributeLooper.stopPolling()

        context.finishAffinity()

        SessionManager.getInstance().logout()
        Router.with(context).open("jzg://app/login")
    }
}
