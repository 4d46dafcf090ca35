/*
 * A process-wide hub routes Bundles by integer type to subscribers that are bound to a lifecycle.
 * observe wraps a callback in a MessageObserver, forwards each of its owner's lifecycle events to
 * it and unregisters it on ON_DESTROY. sendMessage hands the bundle to every observer of that
 * type, and each observer decides when to deliver it. All mutators lock the singleton, and that
 * lock guards the plain per-type lists.
 */
package com.brabenor.wpt.messenger

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.ConcurrentHashMap

class Messenger private constructor() {
    companion object {
        val instance: Messenger = Messenger()
    }

    private val observers = ConcurrentHashMap<Int, MutableList<MessageObserver>>()
    private val messages = ConcurrentHashMap<Int, Bundle>()

    @Synchronized
    private fun addObserver(type: Int, observer: MessageObserver) {
        // Appends to the type's list, creating the list on first use.
        observers[type]?.add(observer) ?: run { observers[type] = mutableListOf(observer) }
        messages[type]?.let { observer.storeMessage(it) }
    }

    @Synchronized
    fun observe(
        lifecycleOwner: LifecycleOwner,
        targetEvent: Lifecycle.Event,
        type: Int,
        onMessageReceive: Bundle.() -> Unit
    ) {
        val observer = CallbackObserver(onMessageReceive)
        observer.setTargetEvent(targetEvent)
        // 监听生命周期
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                observer.onLifecycleEvent(event)
                // Removal also cancels the observer, but a delivery already queued on the main
                // thread still runs.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    removeObserver(type, observer)
                }
            }
        })
        addObserver(type, observer)
    }

    @Synchronized
    fun sendMessage(type: Int, message: Bundle) {
        observers[type]?.forEach { observer ->
            observer.storeMessage(message)
        }
    }

    @Synchronized
    fun removeObserver(type: Int, observer: MessageObserver) {
        Log.e("Messenger","stopObserve")
        observers[type]?.remove(observer)
        observer.cancel()
    }

    private class CallbackObserver(val callback: Bundle.() -> Unit) : MessageObserver() {
        override fun onMessage(bundle: Bundle) = callback(bundle)
    }
}
