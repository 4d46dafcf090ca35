/*
 * launchRequest runs the caller's block on a fresh LaunchRequestDsl and reads back what the block
 * stored. It then hands the request and a callback to CoroutineX, which reports an AsyncResult
 * that the callback branches on. Each setter overwrites its slot, so only the last request,
 * onSuccess, onError and onComplete given are used.
 */
package com.evrenor.lib.common.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brabenor.wpt.lib.httpx.async.AsyncResult
import com.brabenor.wpt.lib.httpx.async.CoroutineX
import com.brabenor.wpt.lib.httpx.async.ResultCallback
import kotlinx.coroutines.CoroutineScope

/**
 * The block of launchRequest: one suspend request (request, url and onRequest name the same slot)
 * and the callbacks for its result. onFail is onError and finally is onComplete.
 */
class LaunchRequestDsl<T> {
    internal var requestBlock: (suspend CoroutineScope.() -> T)? = null
    internal var successBlock: ((T?) -> Unit)? = null
    internal var errorBlock: ((Throwable) -> Unit)? = null
    internal var completeBlock: (() -> Unit)? = null

    fun request(block: suspend CoroutineScope.() -> T) {
        requestBlock = block
    }

    fun url(block: suspend CoroutineScope.() -> T) = request(block)

    fun onRequest(block: suspend CoroutineScope.() -> T) = request(block)

    fun onSuccess(block: (T?) -> Unit) {
        successBlock = block
    }

    fun onError(block: (Throwable) -> Unit) {
        errorBlock = block
    }

    fun onFail(block: (Throwable) -> Unit) = onError(block)

    fun onComplete(block: () -> Unit) {
        completeBlock = block
    }

    fun finally(block: () -> Unit) = onComplete(block)
}

/**
 * Runs the block's request in the view model's scope. The result comes back on the main thread:
 * onSuccess with the data or onError with the failure, then onComplete either way. A block
 * without a request does nothing.
 */
fun <T> ViewModel.launchRequest(viewModel: ViewModel = this, block: LaunchRequestDsl<T>.() -> Unit) {
    val dsl = LaunchRequestDsl<T>().apply(block)
    // Returns before any coroutine starts, so no callback, not even onComplete, runs.
    val request = dsl.requestBlock ?: return
    // viewModel defaults to the receiver. Only its viewModelScope is used, so clearing that view
    // model cancels the request.
    CoroutineX.asyncWithCallback(viewModel.viewModelScope, request, object : ResultCallback<AsyncResult<T>> {
        override fun onResult(result: AsyncResult<T>) {
            if (result.isSuccess()) {
                dsl.successBlock?.invoke(result.getData())
            } else {
                dsl.errorBlock?.invoke(result.getThrowable())
            }
            // Runs after either branch, but not if the success or error block throws.
            dsl.completeBlock?.invoke()
        }
    })
}
