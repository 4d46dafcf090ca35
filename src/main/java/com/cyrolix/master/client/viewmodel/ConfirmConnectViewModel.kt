/*
 * Asks for microphone and camera permissions, then saves the chosen orders as a task and starts a
 * live session for it. saveTaskList needs orderList and masterInfo set first. It posts the order
 * uris, stores the returned taskUri and passes it to startLive. A stored taskUri makes later calls
 * skip the save. connectState carries the outcome: false on missing data or a failed save,
 * otherwise whether startLive produced a polling result.
 */
package com.cyrolix.master.client.viewmodel

import android.Manifest
import android.app.Activity
import com.cyrolix.master.client.api.JZGApiService
import com.cyrolix.master.client.bean.ConnectPollingBean
import com.cyrolix.master.client.bean.MasterInfoBean
import com.cyrolix.master.client.bean.OrderBean
import com.cyrolix.master.client.bean.TaskUriBean
import com.cyrolix.master.client.bean.body.TaskListBody
import com.brabenor.wpt.lib.widgets.ToastHelper
import com.evrenor.lib.common.base.BaseViewModel
import com.evrenor.lib.common.base.launchRequest
import com.evrenor.lib.common.livedata.SafeLiveData
import com.yanzhenjie.permission.AndPermission

class ConfirmConnectViewModel() : BaseViewModel() {

    var orderList: ArrayList<OrderBean>? = null
    var masterInfo: MasterInfoBean? = null
    var connectPolling: ConnectPollingBean? = null

    val connectState = SafeLiveData<Boolean>()

    /**
     * Empty means no task has been saved yet; once set, saveTaskList reuses it instead of saving
     * again.
     */
    var taskUri: String = ""

    /**
     * 请求连线对应的权限
     */
    fun requestConnectPermissions(
        activity: Activity,
        block: () -> Unit
    ) {
        val permissions: Array<String> = arrayOf<String>(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
        )

        // A denial goes to the rationale handler, whose retry calls this method again; a grant
        // runs block.
        AndPermission.with(activity).runtime()
            .permission(permissions)
            .onDenied(PermissionRationaleHandler(this, activity, block))
            .onGranted(PermissionGrantedHandler(block))
            .start()
    }

    /**
     * Saves the selected orders as a task and starts the live connection;
     * an already saved task is started directly.
     */
    fun saveTaskList() {

        if (orderList == null || masterInfo == null) {
            connectState.value = false
            ToastHelper.show("数据有误，退出重新选择")
            return
        }

        if (taskUri.isNotEmpty()) {

            startLive(masterInfo!!.id, taskUri)

        } else {
            val saveTaskInfo = TaskListBody().apply {
                identerId = masterInfo!!.id
                // One uri per order, in list order; three orders give a three-element array.
                identUris = Array(orderList!!.size) { i -> orderList!![i].uri }
            }

            launchRequest<TaskUriBean>(block = {

                request { JZGApiService.getInstance().saveTaskList(saveTaskInfo) }

                onSuccess {
                    if (it == null) return@onSuccess

                    // 上传成功了,通过URI去链接识别服务
                    taskUri = it.taskUri

                    startLive(masterInfo!!.id, it.taskUri)
                }

                onComplete {
                    // An empty uri here means the save failed or returned null, so startLive never
                    // ran; only then is false reported, because startLive reports its own result.
                    if (taskUri.isEmpty()) {
                        connectState.value = false
                    }
                }

            })

        }
    }

    fun startLive(identerId: String, taskUri: String) {

        launchRequest<ConnectPollingBean>(block = {

            request {
                JZGApiService.getInstance().startLive(identerId, taskUri = taskUri)
            }

            onSuccess {
                this@ConfirmConnectViewModel.connectPolling = it
            }

            onComplete {
                // Runs whether or not the request succeeded, and reads the field, so a value kept
                // from an earlier call also yields true.
                connectState.value = this@ConfirmConnectViewModel.connectPolling != null
            }

        })

    }


}
