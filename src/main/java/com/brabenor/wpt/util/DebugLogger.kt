/*
 * Wraps Log.d behind the enabled switch; when it is false, log calls return without writing.
 */
package com.brabenor.wpt.util

import android.util.Log

object DebugLogger {
    var enabled = true
    fun log(tag: String, log: String) {
        if (!enabled) {
            return
        }
        Log.d(tag, log)
    }
}
