/*
 * Holds a request lambda and lifecycle callbacks filled in by a DSL block, then runs one of two
 * paths. launch() runs responseRequest on the main dispatcher and checks the response code itself,
 * while executeRequest() passes dataRequest to CoroutineX and sorts the AsyncResult it gets back.
 * Both call onStart first, then success, server-error or error callbacks, then onFinish. The two
 * request setters, both run methods and onResult first ask PatchProxy, and return early when it
 * reports the call as supported.
 */
package com.evrenor.lib.common.base

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.brabenor.wpt.lib.http.BaseResponse
import com.brabenor.wpt.lib.httpx.async.AsyncResult
import com.brabenor.wpt.lib.httpx.async.CoroutineX
import com.brabenor.wpt.lib.httpx.async.ResultCallback
import com.brabenor.wpt.lib.httpx.retrofit.WPTServerException
import com.brabenor.wpt.lib.widgets.Toaster
import com.brabenor.wpt.lib.http.RetrofitManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DslCallback<T> {

    // Request that returns the whole response; handled by launch()
    var responseRequest: (suspend CoroutineScope.() -> BaseResponse<T>?)? = null
        set(onRequest) {
            // When PatchProxy reports the call as supported, the assignment is skipped and the
            // field keeps its previous value.
            if (PatchProxy.proxy(
                    arrayOf<Any?>(onRequest),
                    this,
                    changeQuickRedirect,
                    false,
                    5004,
                    arrayOf(Function2::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = onRequest
        }

    // Request that returns the data only; handled by executeRequest()
    var dataRequest: (suspend CoroutineScope.() -> T)? = null
        set(onRequest) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(onRequest),
                    this,
                    changeQuickRedirect,
                    false,
                    5005,
                    arrayOf(Function2::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = onRequest
        }
    
    var onStart: (() -> Unit)? = null
    var onFinish: (() -> Unit)? = null
    var onError: ((throwable: Throwable) -> Unit)? = null
    var onServerError: ((code: Int, msg: String?) -> Unit)? = null
    var onSuccess: ((data: T) -> Unit)? = null

    fun launch(showToast: Boolean, scope: CoroutineScope) {
        if (PatchProxy.proxy(
                arrayOf(showToast, scope),
                this,
                changeQuickRedirect,
                false,
                5006,
                arrayOf(Boolean::class.javaPrimitiveType, CoroutineScope::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The request and all callbacks run inside this coroutine on the main dispatcher.
        scope.launch(Dispatchers.Main) {
            onStart?.invoke()
            try {
                val response = responseRequest?.invoke(this)
                // A null response, including when responseRequest was never set, goes to onError
                // as an exception and never reaches onSuccess.
                if (response == null) {
                    onError?.invoke(Exception("response is null"))
                } else {
                    val code = response.getCode()
                    // Any code other than 0 is a server error: for code 5 with showToast true, the
                    // message is toasted, onServerError gets (5, msg), then the common handler, if
                    // registered, gets (5, msg, nowTime).
                    if (code != 0) {
                        if (showToast) {
                            Toaster.show(response.getMsg())
                        }
                        onServerError?.invoke(code, response.getMsg())
                        RetrofitManager.getCommonErrorHandler()?.invoke(code, response.getMsg(), response.getNowTime())
                    } else {
                        onSuccess?.invoke(response.getData())
                    }
                }
            } catch (throwable: Exception) {
                // Exceptions from the request and from onSuccess or onServerError all end up here.
                onError?.invoke(throwable)
            } finally {
                // Runs on every path, including after an exception.
                onFinish?.invoke()
            }
        }
    }

    /**
     * Unlike launch, this path skips the common error handler.
     */
    fun executeRequest(showToast: Boolean, scope: CoroutineScope) {
        if (PatchProxy.proxy(
                arrayOf(showToast, scope),
                this,
                changeQuickRedirect,
                false,
                5007,
                arrayOf(Boolean::class.javaPrimitiveType, CoroutineScope::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // onStart runs on the caller's thread before the handoff; a null dataRequest then throws
        // NullPointerException out of this call.
        onStart?.invoke()
        CoroutineX.asyncWithCallback(scope, dataRequest ?: throw NullPointerException(), object : ResultCallback<AsyncResult<T>> {
            override fun onResult(result: AsyncResult<T>) {
                if (PatchProxy.proxy(
                        arrayOf(result),
                        this,
                        changeQuickRedirect,
                        false,
                        5008,
                        arrayOf(AsyncResult::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                if (result.isSuccess()) {
                    onSuccess?.invoke(result.getData())
                } else {
                    val exception = result.getThrowable()
                    // Server failures arrive as WPTServerException; here onServerError runs before
                    // the toast, the reverse of launch().
                    if (exception is WPTServerException) {
                        onServerError?.invoke(exception.getCode(), exception.getMsg())
                        if (showToast) {
                            Toaster.show(exception.getMsg())
                        }
                    } else {
                        // Every other throwable goes to onError unchanged.
                        onError?.invoke(exception)
                    }
                }
                // Runs only after the result callbacks return.
                onFinish?.invoke()
            }
        })
    }

    companion object {
        /**
         * One slot shared by every DslCallback instance and passed to all its PatchProxy checks.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
