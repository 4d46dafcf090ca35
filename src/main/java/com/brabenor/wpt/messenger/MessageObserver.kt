/*
 * Holds the latest message for one subscriber and hands a copy to onMessage on the main thread
 * once the chosen lifecycle event arrives, or at once when the target is ON_ANY. A version counter
 * makes each stored message deliver at most once, however many matching events follow, and cancel
 * stops all later posting.
 */
package com.brabenor.wpt.messenger

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle

abstract class MessageObserver {
    private var stopped = false
    /**
     * postedVersion trails version until a post: after one store, version 1 against postedVersion
     * 0 posts, and a repeated event then sees 1 == 1 and posts nothing.
     */
    private var postedVersion = 0
    private var version = 0
    private var targetEvent: Lifecycle.Event = Lifecycle.Event.ON_ANY

    private val message = Bundle()

    fun setTargetEvent(targetEvent: Lifecycle.Event) {
        this.targetEvent = targetEvent
    }

    @Synchronized
    fun storeMessage(message: Bundle) {
        Log.e("Messenger","storeMessage:$message")
        this.message.clear()
        this.message.putAll(message)
        version += 1
        if (targetEvent == Lifecycle.Event.ON_ANY) postMessage()
    }

    fun cancel() {
        stopped = true
    }

    @Synchronized
    fun onLifecycleEvent(currentEvent: Lifecycle.Event) {
        if (currentEvent == targetEvent) postMessage()
    }

    private fun postMessage() {
        if (stopped)
            return
        if (postedVersion != version) {
            Log.e("Messenger","postMessage:$message")
            postedVersion = version
            // Runs on the main thread and delivers a copy taken when posted, so a newer
            // storeMessage before then does not change what is delivered.
            val snapshot = Bundle(message)
            Handler(Looper.getMainLooper()).post {
                onMessage(snapshot)
            }
        }
    }

    abstract fun onMessage(message: Bundle)
}
