/*
 * Drives a live appraisal room screen by sending call-answer, assessment, end-info,
 * input-parameter and screenshot requests to the service and posting each outcome to a LiveData
 * the screen observes. Each request method writes to its own LiveData, except saveAssessment and
 * saveIdentifyResult, which both write saveResult. getInputParams skips the network once a result
 * with data is cached. answerOrRingOff opens the live page only when status is 1, and its finish
 * callback sets statusMessage to "complete".
 */
package com.cyrolix.master.client.viewmodel

import androidx.lifecycle.MutableLiveData
import app.router.Router
import app.session.SessionManager as JZGUserInfoManager
import com.blankj.utilcode.util.ActivityUtils
import com.cyrolix.master.client.api.JZGApiService
import com.cyrolix.master.client.bean.AssessmentBean
import com.cyrolix.master.client.bean.ConnectPollingBean
import com.cyrolix.master.client.bean.EmptyBean
import com.cyrolix.master.client.bean.IdentEndInfoBean
import com.cyrolix.master.client.bean.InputParamsBean
import com.cyrolix.master.client.bean.SaveAssessmentResultBean
import com.cyrolix.master.client.bean.body.ScreenShotAndMsgBody
import com.cyrolix.master.client.record.FileDescription
import com.brabenor.wpt.lib.httpx.async.AsyncResult
import com.evrenor.lib.common.base.BaseDslViewModel
import com.evrenor.lib.common.base.request
import retrofit2.await

class LiveRoomViewModel : BaseDslViewModel() {

    /**
     * Only receives non-null assessments, so a null response leaves the previous value in place.
     */
    private val assessmentData = MutableLiveData<AssessmentBean>()
    /**
     * Shared by two calls. saveAssessment posts isFinish, or -1 on either error path.
     * saveIdentifyResult posts 1 or -1. A value alone does not tell an observer which call
     * produced it.
     */
    private val saveResult = MutableLiveData<Int>()
    private val identEndInfo = MutableLiveData<IdentEndInfoBean>()
    private val statusMessage = MutableLiveData<String>()
    /**
     * 1 on success, 8001 passed through from the server, 0 for any other server code, and -1 for
     * other errors.
     */
    private val screenShotResult = MutableLiveData<Int>()
    private val modifyResult = MutableLiveData<Int>()
    /**
     * Doubles as a cache for getInputParams.
     */
    private val inputParams = MutableLiveData<AsyncResult<InputParamsBean>>()
    /**
     * getRecordListItems hands out this same mutable instance, typed as a read-only List, rather
     * than a copy.
     */
    private val recordList: MutableList<FileDescription> = mutableListOf()

    /**
     * 应答或挂断，status 为 1 时应答并进入直播
     */
    fun answerOrRingOff(status: Int, pollingBean: ConnectPollingBean?) {
        request<Unit> {
            this.dataRequest = {
                JZGApiService.getService().callConnect(status)
            }
            this.onSuccess = {
                if (status == 1) {
                    // Opens the route from whatever activity is on top and passes pollingBean,
                    // which may be null, as the "startLive" extra.
                    Router.with(ActivityUtils.getTopActivity())
                        .withSerializable("startLive", pollingBean)
                        .open("jzg://app/jzg/livejzg")
                }
            }

            // Set in the finish callback rather than onSuccess, so it is also set when status is
            // not 1.
            this.onFinish = {
                statusMessage.value = "complete"
            }
        }
    }

    fun getAssessment(identUri: String) {
        request<AssessmentBean?> {
            this.responseRequest = {
                JZGApiService.getService().getAssessment(identUri).await()
            }
            this.onSuccess = {
                it?.let {
                    assessmentData.value = it
                }
            }
        }
    }

    fun getInputParams(identUri: String) {
        val inputParamsBean = inputParams.value
        // The cache is not keyed by identUri, so once data arrives, later calls with any uri
        // return here. A cached result whose data is null does not stop a new request.
        if (inputParamsBean?.data != null) {
            return
        }

        requestToLiveData<InputParamsBean>({
            JZGApiService.getLiveService().getInputParams(identUri)
        }, inputParams)
    }

    fun getInputParamsLiveData(): MutableLiveData<AsyncResult<InputParamsBean>> {
        return inputParams
    }

    fun getStatusMessageLiveData(): MutableLiveData<String> {
        return statusMessage
    }

    fun getAssessmentLiveData(): MutableLiveData<AssessmentBean> {
        return assessmentData
    }

    fun getSaveResultLiveData(): MutableLiveData<Int> {
        return saveResult
    }

    fun getScreenShotResultLiveData(): MutableLiveData<Int> {
        return screenShotResult
    }

    fun getIdentEndInfoLiveData(): MutableLiveData<IdentEndInfoBean> {
        return identEndInfo
    }

    fun getModifyResultLiveData(): MutableLiveData<Int> {
        return modifyResult
    }

    fun getRecordListItems(): List<FileDescription> {
        return recordList
    }

    fun indentEndInfo(identUri: String) {
        requestWithCallback<IdentEndInfoBean>(
            {
                JZGApiService.getService().getEndInfo(identUri)
            },
            { result ->
                if (result.data != null) {
                    // Overwrites customerTel with the tel from the session ticket before
                    // publishing, so observers see the local user's number.
                    result.data!!.customerTel = JZGUserInfoManager.getInstance().ticket.tel
                    identEndInfo.setValue(result.data)
                }
            })
    }

    fun modifyAssessmentDetail(assessment: AssessmentBean?) {
        assessment?.let {
            // Nothing is requested for a null assessment. With toasts off, only server code 8001
            // reaches modifyResult, and success posts nothing.
            request<EmptyBean>(showToast = false) {
                responseRequest = {
                    JZGApiService.getService().modifyAssessmentDetail(assessment).await()
                }
                onServerError = { code, msg ->
                    if (code == 8001) {
                        modifyResult.value = code
                    }
                }
            }
        }
    }

    fun saveAssessment(assessmentBody: AssessmentBean) {
        request<SaveAssessmentResultBean?> {
            responseRequest = {
                JZGApiService.getService().saveAssessment(assessmentBody).await()
            }
            onSuccess = {
                saveResult.value = it?.isFinish
            }
            onError = {
                saveResult.value = -1
            }
            onServerError = { code, msg ->
                saveResult.value = -1
            }
        }
    }

    fun saveIdentifyResult(map: Map<String, Any>) {
        requestWithCallback<EmptyBean>({
            JZGApiService.getLiveService().inputResult(map)
        }) {
            if (it.isSuccess) {
                saveResult.value = 1
            } else {
                saveResult.value = -1
            }
        }
    }

    fun saveScreenShotAndVolMsgs(body: ScreenShotAndMsgBody) {
        request<EmptyBean> {
            responseRequest = {
                JZGApiService.getService().saveAssessmentDetail(body).await()
            }
            onSuccess = {
                screenShotResult.value = 1
            }
            onServerError = { code, msg ->
                screenShotResult.value = if (code == 8001) code else 0
            }
            onError = {
                screenShotResult.value = -1
            }
        }
    }
}
