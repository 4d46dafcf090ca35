// Stand-in for com.tencent.rtmp.ui.TXCloudVideoView of the LiteAV SDK. The real view renders decoded
// video through the SDK's native code (Android only, Tencent's cloud), which cannot run here. This one
// is a plain FrameLayout the stand-in players and pusher attach to; snapshots are drawn from it.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private boolean paused;
    private int renderMode;

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        removeAllViews();
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }
}
