/*
 * One static field shared by the whole process, so getContext returns null until init has run.
 */
package com.brabenor.wpt.util;

import android.content.Context;

/** The application context for code that has none at hand; the Application sets it first thing. */
public class ApplicationContextHolder {

    private static Context context;

    public static void init(Context context) {
        // Keeps the application context, not the one passed in, so passing an activity does not
        // keep that activity alive.
        ApplicationContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
