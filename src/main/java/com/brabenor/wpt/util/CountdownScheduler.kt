/*
 * Runs a once-per-second main-thread tick that advances a stored seconds timestamp and counts down
 * keyed CountdownEntry items. Setting timestamp normalizes the value and starts the tick. Each
 * tick then increments timestamp, which queues the next tick through the setter, and walks the
 * entries, resetting or dropping each one that reaches zero.
 */
package com.brabenor.wpt.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.HashMap

object CountdownScheduler {
    private val entries = HashMap<Any, CountdownEntry?>()

    private var timestampSeconds = System.currentTimeMillis() / 1000

    /**
     * Accepts seconds or milliseconds by digit count: a 13-digit value is divided by 1000, a
     * 10-digit value is kept, and anything else is replaced by the current time, so 5 becomes now.
     */
    private fun normalizeSeconds(seconds: Long): Long {
        return when {
            seconds.toString().length == 13 -> {
                seconds / 1000L
            }
            seconds.toString().length == 10 -> {
                seconds
            }
            else -> {
                System.currentTimeMillis() / 1000
            }
        }
    }

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
           if (msg.what == 1) {
                // Goes through the getter and setter, so the value is normalized and the next tick
                // is queued again.
                timestamp++
               decrementEntries()
                removeMessages(1)
                sendEmptyMessageDelayed(1, 1000L)
            }
        }
    }

    /**
     * 遍历执行每个条目，如果条目执行完毕或者条目不存在则清理
     */
    private fun decrementEntries() {
        // The loop stops at the first null entry, so later entries are not touched on that tick.
        var iterator = entries.entries.iterator()
        while (iterator.hasNext()) {
            var entry = iterator.next()
            var countdownEntry = entry.value
            val key = entry.key
            if (countdownEntry == null) {
                entries.remove(key)
                break
            }
            //倒计时
            countdownEntry.count--
            if (countdownEntry.count > 0) {
                continue
            }
            // Example: count 1 with resetValue 60 drops to 0 above and restarts at 60 here; with
            // resetValue 0 the entry is removed on this tick.
            val resetValue = countdownEntry.resetValue
            if (resetValue > 0) {
                countdownEntry.count = resetValue
            } else {
                //清理缓存
                entries[key] = null
                iterator.remove()
            }
        }
    }

    private fun scheduleNextTick() {
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, 1000L)
    }

    /**
     * Reads and writes are both normalized; each write also cancels any pending tick and queues
     * one a second later, so writing it is what starts the loop.
     */
    var timestamp: Long
        get() = normalizeSeconds(timestampSeconds)
        set(value) {
            timestampSeconds = normalizeSeconds(value)
            scheduleNextTick()
        }
}
