/*
 * Holds an hours, minutes and seconds triple with value equality, a matching hashCode and
 * componentN operators, so it can be destructured like a data class.
 */
package com.brabenor.wpt.util

class Duration(val hours: Int, val minutes: Int, val seconds: Int) {
    operator fun component1() = hours
    operator fun component2() = minutes
    operator fun component3() = seconds
    override fun toString(): String {
        return "WPTDuration(hours=$hours, mins=$minutes, secs=$seconds)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Duration) return false
        return hours == other.hours
                && minutes == other.minutes
                && seconds == other.seconds

    }

    override fun hashCode(): Int {
        // Example: (1, 2, 3) hashes to (31 + 2) * 31 + 3 = 1026.
        return ((hours * 31) + minutes) * 31 + seconds
    }
}
