/*
 * A ViewModel that is also a coroutine scope, with helpers that pass a request task or suspend
 * block to CoroutineX on viewModelScope. The outcome arrives as an AsyncResult in a LiveData or a
 * Kotlin lambda. The class's own Main-dispatcher scope backs coroutineContext and is cancelled in
 * onCleared before the base cleanup.
 */
package com.brabenor.wpt.lib.httpx.async

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brabenor.wpt.lib.httpx.service.ErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * Description: ViewModel扩展, Kotlin版本特有的扩展
 */
open class ViewModelX : ViewModel(), CoroutineScope {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others launched in this
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }

    fun <T> requestService(service: RequestTask<T>, errorHandler: ErrorHandler?) {
        CoroutineX.asyncIntervalServiceInScope(viewModelScope, service, errorHandler)
    }

    fun <T> requestToLiveData(block: suspend CoroutineScope.() -> T, liveData: MutableLiveData<AsyncResult<T>>) {
        CoroutineX.asyncWithLiveData(viewModelScope, block, liveData)
    }

    fun <T> requestWithCallback(block: suspend CoroutineScope.() -> T, callback: (AsyncResult<T>) -> Unit) {
        // Wraps the Kotlin lambda in a ResultCallback object because CoroutineX takes that
        // interface.
        CoroutineX.asyncWithCallback(viewModelScope, block, object : ResultCallback<AsyncResult<T>> {
            override fun onResult(result: AsyncResult<T>) {
                callback(result)
            }
        })
    }

    /**
     * Same as requestWithCallback, but also passes an ErrorHandler, which may be null, on to
     * CoroutineX.
     */
    fun <T> requestServiceWithCallback(
        block: suspend CoroutineScope.() -> T,
        errorHandler: ErrorHandler?,
        callback: (AsyncResult<T>) -> Unit
    ) {
        CoroutineX.asyncWithCallbackAndService(
            viewModelScope,
            block,
            object : ResultCallback<AsyncResult<T>> {
                override fun onResult(result: AsyncResult<T>) {
                    callback(result)
                }
            },
            errorHandler
        )
    }
}
