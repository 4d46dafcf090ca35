/*
 * Polls a connect-status endpoint in a self-rescheduling loop and shows an incoming-call dialog
 * over the top activity when the response reports a linked live room in the right state. start()
 * sends the first request, and each response handler posts PollTask on the main-looper handler
 * after interval seconds, so each request schedules the next. The started flag and the pending
 * handler callback are shared state that stop() clears. A server error 900, or a success with a
 * null body or zero interval, posts no further poll.
 */
package com.cyrolix.master.client.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.cyrolix.master.client.api.JZGApiService
import com.cyrolix.master.client.bean.ConnectPollingBean
import com.cyrolix.master.client.ui.activity.LiveJDSActivity
import com.cyrolix.master.client.ui.dialog.IncomingCallDialog
import com.evrenor.lib.common.base.request
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ConnectLooper: CoroutineScope {
    /**
     * Set true whenever a poll is scheduled; start() does nothing while it is true.
     */
    private var started = false
    /**
     * Seconds between polls, replaced by the server's value; 3 gives a 3000 ms delay.
     */
    var interval: Int = 3
    private var dialogRef: WeakReference<IncomingCallDialog>? = null

    /**
     * One shared instance, so removeCallbacks in stop() can cancel the pending poll.
     */
    private object PollTask : Runnable {
        override fun run() {
            requestConnectStatus()
        }
    }

    private val handler = object : Handler(Looper.getMainLooper()) {

    }
    private val pollRunnable = PollTask
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override val coroutineContext: CoroutineContext
        get() {
            return scope.coroutineContext
        }

    private fun isNotLiveJDSActivity(activity: Activity): Boolean {
        return activity !is LiveJDSActivity
    }

    // Polls the connect status and schedules the next poll on the main handler.
    private fun requestConnectStatus() {
        request<ConnectPollingBean>(false) {
            dataRequest = { JZGApiService.service.connectPolling() }
            onSuccess = onSuccess@{
                // A null body or zero interval posts no further poll.
                if (it != null && it.interval != 0) {
                    started = true
                    interval = it.interval
                    handler.postDelayed(pollRunnable, interval * 1000.toLong())

                    val roomInfo = it.liveRoomInfo

                    // Shows only when connectStatus is not 2, linkRoomStatus is 1 and roomStatus
                    // is 4.
                    if (roomInfo != null && it.connectStatus != 2 && roomInfo.linkRoomStatus == 1 && roomInfo.roomStatus == 4) {
                        val activity = ActivityUtils.getTopActivity() ?: return@onSuccess

                        // The dialog is not shown while the top activity is a LiveJDSActivity.
                        if (!isNotLiveJDSActivity(activity)) return@onSuccess

                        // The weak reference may have been cleared, so a fresh dialog is created
                        // then.
                        if (dialogRef?.get() == null) {
                            dialogRef = WeakReference(IncomingCallDialog())
                        }

                        val dialog = dialogRef!!.get()!!
                        // Skips while already shown, so later polls do not stack dialogs.
                        if (dialog.isShowing) return@onSuccess
                        dialog.setPollingBean(it)
                        val fragmentManager = (activity as? FragmentActivity)?.supportFragmentManager ?: return@onSuccess
                        dialog.showDialog(fragmentManager, "coming_call")
                    }
                }
            }
            // Code 8000 also dismisses a showing dialog; stop() removes any pending poll first, so
            // the repost below leaves only one queued.
            onServerError = { code, _ ->
                if (code == 8000 && dialogRef?.get()?.isShowing == true) {
                    dialogRef?.get()?.dismissDialog()
                }
                stop()

                if (code != 900) {
                    started = true
                    handler.postDelayed(pollRunnable, interval * 1000.toLong())
                }
            }
            // Other failures keep polling at the current interval.
            onError = {
                stop()

                started = true
                handler.postDelayed(pollRunnable, interval * 1000.toLong())
            }
        }
    }

    fun start() {
        if (!started) {
            // Removes any queued poll before the immediate request.
            stop()
            requestConnectStatus()
        }
    }

    fun stop() {
        started = false
        handler.removeCallbacks(pollRunnable)
    }
}
