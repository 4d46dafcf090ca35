/*
 * Value holder for a split duration, with equality and hashing based on its fields.
 */
package com.brabenor.wpt.extensions

class WptDuration(val hours: Int, val minutes: Int, val secs: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WptDuration) return false

        return hours == other.hours && minutes == other.minutes && secs == other.secs
    }

    override fun hashCode(): Int {
        var result = hours
        // Fields are combined with a multiplier of 31. For example, 1 h 2 m 5 s gives (31 × 1 + 2)
        // × 31 + 5, which is 1028.
        result = 31 * result + minutes
        result = 31 * result + secs
        return result
    }

    override fun toString(): String {
        return "WPTDuration(hours=$hours, minus=$minutes, secs=$secs)"
    }

}
