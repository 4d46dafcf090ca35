/*
 * Wraps a coroutine context as a scope that can be closed, for example with use, and closing it
 * cancels every coroutine running in that context.
 */
package com.brabenor.wpt.lib.mediacenter

import java.io.Closeable

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableCoroutineScope(private val context: CoroutineContext) : Closeable, CoroutineScope {
    override fun close() {
        coroutineContext.cancel()
    }

    override val coroutineContext: CoroutineContext
        get() = context
}
