package com.brabenor.wpt.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observer that runs the action on every event in the list, or on every event at all
 * when ON_ANY is listed.
 */
class FragmentDoOnLifecycleEventObserver(
    private val events: Array<out Lifecycle.Event>,
    private val action: () -> Unit
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

        // With ON_ANY listed, every incoming event matches, so the exact-match check is skipped.
        if (events.contains(Lifecycle.Event.ON_ANY)) {
            action.invoke()
            return
        } else if (events.contains(event)) {
            action.invoke()
        }
    }
}
