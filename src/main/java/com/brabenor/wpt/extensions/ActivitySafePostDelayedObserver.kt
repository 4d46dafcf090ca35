/*
 * Observer that removes a pending runnable from the handler when the owner emits the chosen event,
 * so the delayed work does not run after that point.
 */
package com.brabenor.wpt.extensions

import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ActivitySafePostDelayedObserver(
    private val event: Lifecycle.Event,
    private val handler: Handler,
    private val runnable: Runnable
) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The parameter shadows the field of the same name, so `this.event` refers to the event
        // chosen at construction.
        if (this.event == event) {
            handler.removeCallbacks(runnable)
        }
    }
}
