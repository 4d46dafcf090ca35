/*
 * Process-wide singleton that forwards a time offset to CountdownScheduler.INSTANCE.
 */
package com.brabenor.wpt.util;

public class TimeOffsetHolder {
    private static TimeOffsetHolder instance = new TimeOffsetHolder();
    private long offset = 0L;

    /**
     * Reads the value back from the scheduler, not from the offset field.
     */
    public long getOffset() {
        return CountdownScheduler.INSTANCE.getTimestamp();
    }

    public void setOffset(long offset) {
        this.offset = offset;
        CountdownScheduler.INSTANCE.setTimestamp(offset);
    }

    public static TimeOffsetHolder getInstance() {
        return instance;
    }

}
