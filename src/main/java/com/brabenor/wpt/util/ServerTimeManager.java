/*
 * One instance, created when the class loads. Every call overwrites the stored value, but
 * TimeOffsetHolder.setOffset receives only positive values, so a negative time is kept here and
 * ignored just like 0.
 */
package com.brabenor.wpt.util;

/**
 * Keeps the server clock read from API responses (their top-level nowTime) and hands it to the
 * shared time offset, which the countdowns run on.
 */
public class ServerTimeManager {
    private static final ServerTimeManager INSTANCE = new ServerTimeManager();
    private long serverTime;

    public static ServerTimeManager getInstance() {
        return INSTANCE;
    }

    /**
     * A response without nowTime gives 0; it is recorded but does not move the clock.
     */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
        if (serverTime > 0) {
            TimeOffsetHolder.getInstance().setOffset(serverTime);
        }
    }
}
