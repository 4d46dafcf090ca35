/*
 * Holds the app's foreground/background flag and the listeners that notifyObservers calls in
 * registration order.
 */
package com.brabenor.wpt.util

object AppBackgroundState {
    // true表示当前APP在切后台，false表示当前APP在切前台
    var isInBackground = true

    private val observers = mutableListOf<StateListener>()

    // 状态监听接口
    interface StateListener {
        fun onBackgroundChanged(inBackground: Boolean)
    }

    // 注册监听器
    fun addObserver(observer: StateListener) {
        // There is no duplicate check, so a listener added twice is called twice per change.
        observers.add(observer)
    }

    // 通知所有观察者
    fun notifyObservers(inBackground: Boolean) {
        observers.forEach { it.onBackgroundChanged(inBackground) }
    }
}
