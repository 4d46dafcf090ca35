/*
 * Base for a request whose data comes from the suspend fetchData and is handed to onResponse, with
 * a pause flag that holds delivery back.
 */
package com.brabenor.wpt.lib.httpx.async

abstract class RequestTask<T> {

    private var responded: Boolean = false
    private var paused: Boolean = false

    abstract fun getTimeout(): Long

    abstract fun getRetryDelay(): Long

    abstract suspend fun fetchData(): T

    abstract fun onResponse(response: AsyncResult<T>): Boolean

    fun isResponded() = responded

    fun isPaused() = paused

    /**
     * Marks the task responded even while paused; the unchecked cast assumes the result's value
     * has type T.
     */
    fun dispatchResponse(response: AsyncResult<*>): Boolean {
        responded = true
        // a paused task records the response but does not deliver it
        if (paused) return false

        @Suppress("UNCHECKED_CAST")
        return onResponse(response as AsyncResult<T>)
    }

    fun resume() {
        paused = false
    }

    fun pause() {
        paused = true
    }
}
