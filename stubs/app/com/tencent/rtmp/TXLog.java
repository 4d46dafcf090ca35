// Stand-in for com.tencent.rtmp.TXLog of the LiteAV SDK. The real one logs through the SDK's native
// library, which cannot load here; this one writes to android.util.Log.
package com.tencent.rtmp;

import android.util.Log;

public class TXLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
