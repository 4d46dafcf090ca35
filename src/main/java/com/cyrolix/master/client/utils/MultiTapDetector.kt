/*
 * Detects a run of rapid taps using state shared app-wide, and returns true only on the tap that
 * reaches the required count, then resets.
 */
package com.cyrolix.master.client.utils

object MultiTapDetector {

    private var lastTapTime = 0L
    private var tapCount = 0

    fun checkTapCount(requiredCount: Int = 10): Boolean {
        val now = System.currentTimeMillis()
        // A tap arriving more than 200 ms after the previous one is not counted; it only resets,
        // so the next tap starts a fresh run.
        if (lastTapTime != 0L && now - lastTapTime > 200) {
            tapCount = 0
            lastTapTime = 0
            return false
        }
        tapCount += 1
        lastTapTime = now
        if (tapCount == requiredCount) {
            lastTapTime = 0
            tapCount = 0
            return true
        }
        return false
    }
}
