// Stand-in for com.tencent.rtmp.TXLivePushConfig of the LiteAV SDK, which cannot run here (Android
// native code and Tencent's cloud only). It keeps the push settings the app gives the stand-in pusher.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    int videoEncodeGop = 3;
    int videoResolution = TXLiveConstants.VIDEO_RESOLUTION_TYPE_540_960;
    int minVideoBitrate = 800;
    int maxVideoBitrate = 1500;
    int videoFps = 20;
    boolean frontCamera = true;
    boolean autoAdjustBitrate;
    Bitmap pauseImg;

    public void setVideoEncodeGop(int gop) {
        videoEncodeGop = gop;
    }

    public void setVideoResolution(int resolution) {
        videoResolution = resolution;
    }

    public void setMinVideoBitrate(int bitrate) {
        minVideoBitrate = bitrate;
    }

    public void setMaxVideoBitrate(int bitrate) {
        maxVideoBitrate = bitrate;
    }

    public void setVideoFPS(int fps) {
        videoFps = fps;
    }

    public void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public void setAutoAdjustBitrate(boolean enable) {
        autoAdjustBitrate = enable;
    }

    public void setPauseImg(Bitmap bitmap) {
        pauseImg = bitmap;
    }
}
