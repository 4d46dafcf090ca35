/*
 * Lifecycle observer that runs the action at most once, on the first listed event (or on any event
 * if ON_ANY is listed). It records that run in the flag of the view model it is given.
 */
package com.brabenor.wpt.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ActivityDoOnceOnLifecycleEventObserver(
    private val events: Array<out Lifecycle.Event>,
    private val viewModel: ActivityExtensionsViewModel,
    private val action: () -> Unit
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

        if (events.contains(Lifecycle.Event.ON_ANY)) {
            // The flag belongs to the passed view model, so once one observer sharing that
            // instance has fired, every other observer sharing it stays silent.
            if (!viewModel.isHandled) {
                action.invoke()
                // The flag is set only after the action returns, so if the action throws, a later
                // matching event tries again.
                viewModel.isHandled = true
            }
            return
        }
        if (events.contains(event)) {
            if (!viewModel.isHandled) {
                action.invoke()
                viewModel.isHandled = true
            }
        }
    }
}
