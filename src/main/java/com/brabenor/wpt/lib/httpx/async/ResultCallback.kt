/*
 * Single-method callback that receives one result, usable from Java.
 */
package com.brabenor.wpt.lib.httpx.async

/**
 * 简单的回调接口，使用java兼容的interface
 */
interface ResultCallback<T> {
    fun onResult(result: T)
}
