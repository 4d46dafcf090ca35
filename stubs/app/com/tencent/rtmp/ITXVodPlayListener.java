// Stand-in for com.tencent.rtmp.ITXVodPlayListener of the LiteAV SDK, which cannot run here (Android
// native code and Tencent's cloud only). The stand-in TXVodPlayer reports to it as the real one does.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
