/*
 * Turns lifecycle stop and start events into the shared AppBackgroundState: each handler first
 * sets isInBackground, then notifies every registered listener with the same value, so a listener
 * reading the flag inside its callback already sees the new state.
 */
package com.brabenor.wpt.util

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class AppBackgroundObserver : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackground() {
        Log.e("AppBackgroundObserver","onAppBackground")
        AppBackgroundState.isInBackground = true
        AppBackgroundState.notifyObservers(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForeground() {
        Log.e("AppBackgroundObserver","onAppForeground")
        AppBackgroundState.isInBackground = false
        AppBackgroundState.notifyObservers(false)
    }
}
