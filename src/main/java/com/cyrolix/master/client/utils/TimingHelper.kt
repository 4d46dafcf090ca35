/*
 * Calls onTick on the main thread every period milliseconds with the time elapsed since start2,
 * using one lazily created coroutine.
 */
package com.cyrolix.master.client.utils

import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TimingHelper(
        onTick: (Long) -> Unit,
        val period: Long,
) {
    private var startTime = 0L

    private val job: Job by lazy {
        GlobalScope.launch(Dispatchers.Main) {
            // 按周期回调自 start2 起经过的毫秒数
            while (isActive) {
                onTick(SystemClock.elapsedRealtime() - startTime)
                delay(period)
            }
        }
    }

    @Synchronized
    fun start2() {
        startTime = SystemClock.elapsedRealtime()
        // launch starts eagerly, so the first access to job is what begins ticking, with a first
        // value near 0 ms; job.start() adds nothing, and a later start2 only resets startTime.
        job.start()
    }

    @Synchronized
    fun stop() {
        job.cancel()
    }
}
