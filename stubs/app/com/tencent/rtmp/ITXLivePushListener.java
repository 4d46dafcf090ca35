// Stand-in for com.tencent.rtmp.ITXLivePushListener of the LiteAV SDK, which cannot run here (Android
// native code and Tencent's cloud only). The stand-in TXLivePusher reports its push events to it.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
