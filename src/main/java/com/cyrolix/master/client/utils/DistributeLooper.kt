/*
 * Polls the server for dispatched orders while the app is in the foreground and the user is logged
 * in, and shows an accept or reject dialog for each order it picks up. addNetworkListener
 * registers a listener that calls startPolling on return to the foreground, unless a dispatch
 * dialog is still showing. pollTask runs under CoroutineX.asyncIntervalService, and the value
 * returned by its onResponse decides whether polling goes on. When an order arrives, polling is
 * marked stopped and a dialog is shown. Either button sends the choice through distributeOrder,
 * and OrderReplyCallback then restarts polling whatever the outcome.
 */
package com.cyrolix.master.client.utils

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.cyrolix.master.client.api.JZGApiService
import com.cyrolix.master.client.bean.DistributeBean
import com.cyrolix.master.client.bean.EmptyBean
import com.cyrolix.master.client.ui.activity.OrderDetailActivity
import com.cyrolix.master.client.ui.activity.TeletextOrderDetailActivity
import com.cyrolix.master.client.ui.dialog.CommonAlertDialog
import com.cyrolix.master.client.utils.login.HttpErrorHandler2
import com.cyrolix.master.client.webview.cache.WebViewLogger
import com.brabenor.wpt.extensions.DateUtils
import com.brabenor.wpt.lib.httpx.async.AsyncResult
import com.brabenor.wpt.lib.httpx.async.CoroutineX
import com.brabenor.wpt.lib.httpx.async.RequestTask
import com.brabenor.wpt.lib.httpx.async.ResultCallback
import com.brabenor.wpt.messenger.Messenger
import com.brabenor.wpt.util.AppBackgroundState
import com.brabenor.wpt.util.formatHourMinute
import com.brabenor.wpt.util.format2TimeStr as formatTime
import app.router.Router
import app.session.SessionManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * 派遣轮询（新订单派遣弹窗）
 *
 * 工作方式：
 *   1. 应用进入前台后自动启动定时轮询
 *   2. 轮询接口返回有新派单时立即停止轮询，弹出确认弹窗
 *   3. 接单或拒单后重新启动轮询
 *   4. 切到后台时停止轮询
 */
object DistributeLooper : CoroutineScope {

    /**
     * Main dispatcher with a SupervisorJob, so coroutines in this scope run on the main thread and
     * a failing child does not cancel its siblings.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    /**
     * The last dispatch dialog created, kept so its isShowing state can block a second dialog and
     * stop the foreground listener from polling under an open dialog.
     */
    private var currentDialog: CommonAlertDialog? = null
    /**
     * Set by startPolling and cleared whenever onResponse ends polling or stopPolling is called;
     * startPolling does nothing while it is true.
     */
    private var polling = false
    /**
     * Interval in milliseconds taken from each poll response and returned by getTimeout; it falls
     * back to 5000 when the response has no data or no interval.
     */
    private var pollInterval = 5000L

    fun addNetworkListener() {
        AppBackgroundState.addObserver(networkListener)
    }

    /**
     * 手动停止轮询
     */
    fun stopPolling() {
        pollTask.pause()
        polling = false
    }

    /**
     * 手动开始轮询
     */
    @Synchronized
    fun startPolling() {
        if (!polling) {
            polling = true
            // pollTask is one shared instance that stopPolling pauses, so it is resumed before
            // being passed to the interval service again.
            pollTask.resume()
            CoroutineX.asyncIntervalService(pollTask, HttpErrorHandler2(false))
        }
    }

    private val networkListener = object : AppBackgroundState.StateListener {
        override fun onBackgroundChanged(inBackground: Boolean) {
            WebViewLogger.logError("==========", "=======>" + inBackground)
            if (!inBackground) {
                // 切到前台，如果有弹窗显示则不轮询，否则启动轮询
                val dialog = currentDialog
                // If the app returns to the foreground while a dialog is open, polling is not
                // started here; it restarts only after the user answers and OrderReplyCallback
                // runs.
                if (dialog == null || !dialog.isShowing) {
                    val userInfo = SessionManager.getInstance()
                    if (userInfo.isLoggedIn()) {
                        startPolling()
                    }
                }
            }
        }
    }

    private val pollTask: RequestTask<DistributeBean> = object : RequestTask<DistributeBean>() {
        override suspend fun fetchData(): DistributeBean {
            return JZGApiService.getService().loopDistributeOrders()
        }

        // Follows the last server value, e.g. a response with interval 10000 makes this return
        // 10000.
        override fun getTimeout(): Long = pollInterval

        override fun getRetryDelay(): Long = 0

        // Returning true keeps polling and returning false ends it.
        override fun onResponse(response: AsyncResult<DistributeBean>): Boolean {
            // 更新轮询间隔
            pollInterval = response.data?.interval ?: 5000L

            // Clearing the flag lets the foreground listener's startPolling launch polling again
            // later.
            if (AppBackgroundState.isInBackground) {
                // 切到后台，停止轮询
                polling = false
                return false
            }

            // Only the first listed order is handled; an empty or missing list counts as no order.
            val bean = response.data?.list?.getOrNull(0)
            if (bean != null) {
                // 检查派单弹窗是否正在显示
                val dialog = currentDialog
                // A dialog is already open, so the new order is not shown and polling goes on.
                if (dialog != null && dialog.isShowing) {
                    return true
                }
                // 停止轮询，开始弹窗显示
                val orderType = bean.orderType
                // Type 1 gets the dialog with the appointment time; any other value gets the
                // picture-and-text dialog.
                if (orderType == 1) {
                    showDialog(bean)
                } else {
                    showTeletextDialog(bean)
                }
                polling = false
                return false
            } else {
                // 继续轮询
                return true
            }
        }
    }

    private fun showDialog(bean: DistributeBean.ListBean) {
        var date: String
        // Today's appointments read as 今天 plus hour and minute, tomorrow's as 明天 plus hour and
        // minute, and any other date uses the MM月dd号HH:mm pattern.
        date = if (DateUtils.isToday(bean.appointmentTime)) "今天" + formatHourMinute(bean.appointmentTime) else if (DateUtils.isTomorrow(bean.appointmentTime)) "明天" + formatHourMinute(bean.appointmentTime) else formatTime(bean.appointmentTime, "MM月dd号HH:mm")
        val activity: Activity? = ActivityUtils.getTopActivity()
        // With no top activity no dialog is shown, but polling is already marked stopped, so it
        // stays off until the next return to the foreground.
        if (activity != null) {
            currentDialog = CommonAlertDialog.Builder(activity)
                .setTitle("您有一个新的${bean.categoryName}鉴定订单")
                .setMessageText("预计${date}开始鉴定，是否接单？")
                .setCancelable(false)
                .setPositiveButton("确认接单") { _: View, _: CommonAlertDialog ->
                    distributeOrder(1, bean.identUri, bean.orderType)
                }
                .setNegativeButton("拒绝接单"
                ) { _: View, _: CommonAlertDialog ->
                    distributeOrder(2, bean.identUri, bean.orderType)
                }.create()
            currentDialog?.show()
        }
    }

    private fun showTeletextDialog(bean: DistributeBean.ListBean) {
        val activity = ActivityUtils.getTopActivity()
        if (activity != null) {
            currentDialog = CommonAlertDialog.Builder(activity)
                .setTitle("您有一个新的${bean.categoryName}图文鉴定")
                .setMessageText("请确认是否接单？")
                .setCancelable(false)
                .setPositiveButton("确认接单"
                ) { _: View, _: CommonAlertDialog ->
                    distributeOrder(1, bean.identUri, bean.orderType)
                }
                .setNegativeButton("拒绝接单"
                ) { _: View, _: CommonAlertDialog ->
                    distributeOrder(2, bean.identUri, bean.orderType)
                }.create()
            currentDialog?.show()
        }
    }

    /**
     * 派遣确认/拒绝订单
     * @param action 1:接单 2:拒绝
     * @param identUri 鉴定码
     * @param orderType 订单类型 1实物 2图文
     */
    private fun distributeOrder(action: Int, identUri: String, orderType: Int) {
        // The result goes to OrderReplyCallback, which restarts polling on success and on failure
        // alike.
        CoroutineX.asyncGlobalWithCallback(
            {
                JZGApiService.getService().distributeOrder(action, identUri)
            },
            OrderReplyCallback(action, orderType, identUri)
        )
    }

    private class OrderReplyCallback(private val action: Int, private val orderType: Int, private val identUri: String) : ResultCallback<AsyncResult<EmptyBean>> {
        override fun onResult(response: AsyncResult<EmptyBean>) {
            // After a failed request or a rejection, the only step is the polling restart below.
            if (response.isSuccess()) {
                if (action == 1) {
                    // 接单成功，发送接单消息并打开订单详情
                    val bundle = Bundle()
                    // Type 1 orders send message code 10001 and all other types send 10002, each
                    // with an empty bundle.
                    val messageCode = if (orderType == 1) 10001 else 10002
                    Messenger.instance.sendMessage(messageCode, bundle)
                    openOrderPage(identUri, orderType)
                }
            }
            // 接单或拒绝后，重新启动轮询
            startPolling()
        }
    }

    /**
     * 导航到订单详情页
     */
    private fun openOrderPage(identUri: String?, orderType: Int) {
        val activity: Activity? = ActivityUtils.getTopActivity()
        // Navigation is skipped when there is no top activity or when an order detail page of
        // either type is already on top.
        if (activity != null && activity !is OrderDetailActivity && activity !is TeletextOrderDetailActivity) {
            if (orderType == 1) {
                Router.with(activity)
                    .withString("identUri", identUri)
                    .open("jzg://app/master/orderdetail")
            } else {
                Router.with(activity)
                    .withString("identUri", identUri)
                    .open("jzg://app/master/orderdetailteletext")
            }
        }
    }
}
