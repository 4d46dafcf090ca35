// Stand-in for com.tencent.liteav.basic.log.TXCLog, the LiteAV SDK's internal logger. The real one
// calls the SDK's native library (nativeLog), which cannot load here; this one writes to android.util.Log.
package com.tencent.liteav.basic.log;

import android.util.Log;

/**
 * Only d is provided, while the SDK's logger also has i, w and e.
 */
public class TXCLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
