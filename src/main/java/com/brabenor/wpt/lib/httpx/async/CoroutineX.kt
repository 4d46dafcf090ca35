/*
 * Runs suspend work in coroutines and hands each outcome, wrapped as an AsyncResult success or
 * failure, to the main dispatcher. An optional ErrorHandler sees each result first and can stop it
 * from reaching the LiveData, the ResultCallback or the RequestTask. The polling path reschedules
 * itself: each round waits, fetches, then launches the next round in the same scope, but only if
 * the handler and the task both accept the result. Several overloads build a scope from
 * GlobalScope's context or use ServiceCreator.service as the handler.
 */
package com.brabenor.wpt.lib.httpx.async

import androidx.lifecycle.MutableLiveData
import com.brabenor.wpt.lib.httpx.service.ErrorHandler
import com.brabenor.wpt.lib.httpx.service.ServiceCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 封装简单的协程
 */
class CoroutineX {
    companion object {
        fun <T> asyncIntervalService(service: RequestTask<T>, errorHandler: ErrorHandler?) {
            // The scope comes from GlobalScope's context, so this polling chain is tied to no
            // lifecycle. It stops only when the task pauses or a result is rejected.
            asyncIntervalServiceInScope(CoroutineScope(GlobalScope.coroutineContext), service, errorHandler)
        }

        fun <T> asyncIntervalServiceInScope(
            scope: CoroutineScope,
            service: RequestTask<T>, errorHandler: ErrorHandler?,
        ) {
            scope.launch {
                // The wait comes before the fetch. A task that reports a response waits
                // getTimeout, and one that does not waits getRetryDelay.
                if (service.isResponded()) {
                    delay(service.getTimeout())
                } else {
                    delay(service.getRetryDelay())
                }
                var result: AsyncResult<T>
                try {
                    val response = service.fetchData()
                    result = AsyncResult.success(response)
                } catch (e: Throwable) {
                    result = AsyncResult.failure(e)
                }
                // The pause check runs after the fetch. A task paused during the request drops
                // that result, so it is neither dispatched nor polled again.
                if (service.isPaused()) {
                    return@launch
                }
                // the next poll is scheduled only when the response was accepted
                if (errorHandler == null) {
                    withContext(Dispatchers.Main) {
                        if (service.dispatchResponse(result)) {
                            // The next round is a new launch in the same scope, not a loop.
                            // Cancelling the scope ends the chain.
                            asyncIntervalServiceInScope(scope, service, errorHandler)
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        // Because of &&, dispatchResponse runs only when the handler returns true.
                        // The Callback passed in is an anonymous object that overrides nothing.
                        if (errorHandler.handleResponse(result,
                                object : ErrorHandler.Callback {}) && service.dispatchResponse(result)) {
                            asyncIntervalServiceInScope(scope, service, errorHandler)
                        }
                    }
                }
            }
        }

        fun <T> asyncWithLiveData(
            scope: CoroutineScope,
            block: suspend CoroutineScope.() -> T,
            liveData: MutableLiveData<AsyncResult<T>>,
        ) {
            // Uses ServiceCreator.service as the error handler, so results it rejects never
            // reach liveData.
            asyncWithLiveDataAndService(scope, block, liveData, ServiceCreator.service)
        }

        fun <T> asyncWithLiveDataAndService(
            scope: CoroutineScope,
            block: suspend CoroutineScope.() -> T,
            liveData: MutableLiveData<AsyncResult<T>>,
            errorHandler: ErrorHandler?,
        ) {
            scope.launch {
                var result: AsyncResult<T>
                try {
                    // block runs on the scope's own dispatcher. Only the delivery below is moved
                    // to Main.
                    result = AsyncResult.success(block())
                } catch (e: Throwable) {
                    result = AsyncResult.failure(e)
                }
                if (errorHandler == null) {
                    withContext(Dispatchers.Main) {
                        // LiveData.value must be set on the main thread, which is why the
                        // withContext switch is needed.
                        liveData.value = result
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        if (errorHandler.handleResponse(result, object : ErrorHandler.Callback {})) {
                            liveData.value = result
                        }
                    }
                }
            }
        }

        fun <T> asyncWithCallback(
            scope: CoroutineScope,
            block: suspend CoroutineScope.() -> T,
            callback: ResultCallback<AsyncResult<T>>,
        ) {
            // The handler defaults to ServiceCreator.service, so results it rejects never reach
            // callback.
            asyncWithCallbackAndService(scope, block, callback, ServiceCreator.service)
        }

        fun <T> asyncWithCallbackAndService(
            scope: CoroutineScope,
            block: suspend CoroutineScope.() -> T,
            callback: ResultCallback<AsyncResult<T>>,
            errorHandler: ErrorHandler?,
        ) {
            scope.launch {
                var result: AsyncResult<T>
                try {
                    result = AsyncResult.success(block())
                } catch (e: Throwable) {
                    result = AsyncResult.failure(e)
                }
                if (errorHandler == null) {
                    withContext(Dispatchers.Main) {
                        callback.onResult(result)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        // A rejected result is dropped, and the callback is not told about it.
                        if (errorHandler.handleResponse(result, object : ErrorHandler.Callback {})) {
                            callback.onResult(result)
                        }
                    }
                }
            }
        }

        fun <T> asyncGlobalWithCallback(
            block: suspend CoroutineScope.() -> T,
            callback: ResultCallback<AsyncResult<T>>,
        ) {
            // This has the same global, lifecycle-free scope as asyncIntervalService, with
            // ServiceCreator.service as the handler.
            asyncWithCallbackAndService(CoroutineScope(GlobalScope.coroutineContext), block, callback, ServiceCreator.service)
        }
    }
}
