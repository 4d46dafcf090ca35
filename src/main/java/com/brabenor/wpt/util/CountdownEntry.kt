/*
 * Base type for an item counted down once per tick; count holds the remaining ticks.
 */
package com.brabenor.wpt.util

abstract class CountdownEntry(
    var count: Long = 0L
) {
    /**
     * 条目重置后从新倒计时的值，如果不需要重置，返回不大于0的值
     */
    abstract val resetValue: Long
}
