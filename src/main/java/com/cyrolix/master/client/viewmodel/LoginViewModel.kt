/*
 * Holds the login screen's state for phone-number and verification-code sign-in, plus calls to the
 * appraiser account endpoints. The phoneNumber and verCode setters validate input and recompute
 * phoneValid, codeValid and loginEnabled. sendVerCode starts a 60-second countdown gating
 * canSendCode, and login stores the session before publishing loginBean. The other methods send
 * one request each and deliver the result to a LiveData or a callback.
 */
package com.cyrolix.master.client.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.session.SessionManager
import com.blankj.utilcode.util.RegexUtils
import com.cyrolix.master.client.api.LoginApiService
import com.cyrolix.master.client.bean.AutoAcceptBean
import com.cyrolix.master.client.bean.CheckCookieBean
import com.cyrolix.master.client.bean.EmptyBean
import com.cyrolix.master.client.bean.WPTAppraiserInfoBean
import com.brabenor.wpt.lib.httpx.async.AsyncResult
import com.brabenor.wpt.userinfo.model.LoginBean
import com.evrenor.lib.common.base.BaseDslViewModel
import com.evrenor.lib.common.base.request
import com.evrenor.lib.common.livedata.SafeLiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginViewModel : BaseDslViewModel() {

    val canSendCode = SafeLiveData<Boolean>()

    //登录按钮是否生效
    val loginEnabled = SafeLiveData<Boolean>()
    val phoneValid = SafeLiveData<Boolean>()
    val codeValid = SafeLiveData<Boolean>()
    val loginBean = SafeLiveData<LoginBean>()
    val countDown = SafeLiveData<Int>()
    /**
     * Prepended to the entered number before matching, so "13812345678" is tested as
     * "8613812345678". That value matches phonePattern: "86", then "1", then ten digits.
     */
    private val countryCode = "86"
    private val phonePattern = "^(86){0,1}1\\d{10}$"

    val appraiserInfo = MutableLiveData<AsyncResult<WPTAppraiserInfoBean>>()
    val onlineStatus = MutableLiveData<AsyncResult<EmptyBean>>()
    private val autoAcceptTime = MutableLiveData<AsyncResult<AutoAcceptBean>>()
    /**
     * Refers to the same LiveData instance as autoAcceptTime, so fetchAutoAcceptTime results
     * appear here.
     */
    val autoAcceptData = autoAcceptTime

    /**
     * 开始倒计时
     */
    private fun startCountDown() {
        // Emits 60, 59, … 1, one value per second, and never 0. It then sets canSendCode back to
        // true.
        viewModelScope.launch {
            for (i in 0 until 60) {
                countDown.value = 60 - i
                delay(1000)
            }
            canSendCode.value = true
        }
    }

    /**
     * Must run before sendVerCode, which dereferences phoneValid and canSendCode with !! and would
     * throw on null.
     */
    fun initLiveDataDefaults() {
        if (canSendCode.value == null) canSendCode.value = true
        if (loginEnabled.value == null) loginEnabled.value = false
        if (phoneValid.value == null) phoneValid.value = false
        if (codeValid.value == null) codeValid.value = false
    }

    var phoneNumber: String? = null
        set(value) {
            field = value
            if (value.isNullOrEmpty() || !RegexUtils.isMatch(phonePattern, countryCode + value)) {
                loginEnabled.value = false
                // Writes false only when the value is currently true, which avoids a redundant
                // emission.
                if (phoneValid.value == true) phoneValid.value = false
            } else {
                phoneValid.value = true
                // Login becomes enabled only once both fields are valid, whichever field is set
                // last.
                if (codeValid.value == true) loginEnabled.value = true
            }
        }


    var verCode: String? = null
        set(value) {
            field = value
            // Any four characters count as a valid code; the characters are not checked to be
            // digits.
            if (value.isNullOrEmpty() || field?.length != 4) {
                loginEnabled.value = false
                if (codeValid.value == true) {
                    codeValid.value = false
                }
            } else {
                codeValid.value = true
                if (phoneValid.value == true) loginEnabled.value = true
            }
        }

    val checkCookieResult = MutableLiveData<AsyncResult<CheckCookieBean>>()

    fun login() {
        if (loginEnabled.value != true) return
        // Disabled while the request runs, so repeated taps cannot send duplicate logins.
        loginEnabled.value = false
        requestWithCallback({
            LoginApiService.create().login(phoneNumber!!, verCode!!)
        }) { result ->
            if (result.isSuccess && result.data != null) {
                // The session is saved before loginBean emits, so observers reacting to loginBean
                // find it already stored.
                SessionManager.getInstance().saveLoginBean(result.data!!)
                loginBean.value = result.data!!
            }
            // Re-enabled after a success or a failure, but only if both inputs are still valid.
            if (codeValid.value == true && phoneValid.value == true) {
                loginEnabled.value = true
            }
        }
    }

    fun sendVerCode() {
        if (phoneValid.value!! && canSendCode.value!!) {
            // The countdown starts before the request and is not cancelled if the request fails.
            startCountDown()
            canSendCode.value = false
            request {
                dataRequest = {
                    LoginApiService.create().getLoginVerCode(phoneNumber!!)
                }
                onFinish = { }
            }
        }
    }


    fun setAutoAcceptStatus(status: Int) {
        // Shares onlineStatus with setOnlineStatus, so observers cannot tell which call produced a
        // result.
        requestToLiveData({ LoginApiService.create().setAutoAcceptStatus(status) }, onlineStatus)
    }

    fun setAutoAcceptTime(timeType: String, time: String, success: () -> Unit) {
        requestWithCallback({
            LoginApiService.create().setAutoAcceptTime(timeType, time)
        }) { result ->
            if (result.isSuccess) {
                success()
            }
        }
    }


    fun setIdentType(identTypeList: ArrayList<Int>) {
        requestWithCallback({
            LoginApiService.create().setIdentTypes(identTypeList.toIntArray())
        }, {

        })
    }

    fun setOnlineStatus(status: Int) {
        requestToLiveData({ LoginApiService.create().setUserStatus(status) }, onlineStatus)
    }


    fun checkCookie(cookieStr: String) {
        requestToLiveData({
            // Uses the createIdenterCenter service rather than create.
            LoginApiService.createIdenterCenter().checkCookie(cookieStr)
        }, checkCookieResult)
    }

    fun fetchAutoAcceptTime() {
        requestToLiveData({ LoginApiService.create().getAutoAccept() }, autoAcceptTime)
    }

    fun fetchUserInfo() {
        requestToLiveData({ LoginApiService.create().getIdenterCenter() }, appraiserInfo)
    }

}
