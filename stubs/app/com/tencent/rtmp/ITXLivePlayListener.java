// Stand-in for com.tencent.rtmp.ITXLivePlayListener of the LiteAV SDK, which cannot run here (Android
// native code and Tencent's cloud only). The stand-in players report to it as the real ones do.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
