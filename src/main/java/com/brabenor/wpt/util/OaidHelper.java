/*
 * One instance, created when the class loads, is shared through getInstance. requestOaid returns
 * at once, and the class keeps no other state.
 */
package com.brabenor.wpt.util;

import android.content.Context;

/**
 * Asks for the device's advertising id (OAID) once the app has started. The id comes from the
 * phone maker's MSA service through the MSA SDK, which this build has only as a stand-in
 * (stubs/app/com/bun): nothing there answers, so no id is asked for or kept.
 */
public class OaidHelper {

    private static final OaidHelper INSTANCE = new OaidHelper();

    public static OaidHelper getInstance() {
        return INSTANCE;
    }

    public void requestOaid(Context context) {
    }
}
