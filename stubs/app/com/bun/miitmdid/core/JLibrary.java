// Stand-in for the MSA OAID SDK's loader (com.bun.miitmdid, not served). The real InitEntry loads the SDK's
// native library so that device ids (OAID) can be asked for later; this build ships no such library and
// nothing here asks for an OAID, so there is nothing to load.
package com.bun.miitmdid.core;

import android.content.Context;

/**
 * InitEntry ignores its context and does nothing when called.
 */
public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
