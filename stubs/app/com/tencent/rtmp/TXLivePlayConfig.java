// Stand-in for com.tencent.rtmp.TXLivePlayConfig of the LiteAV SDK, which cannot run here (Android
// native code and Tencent's cloud only). It keeps the settings the app gives the live player.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    String cacheFolderPath;
    int maxCacheItems;
    boolean autoAdjustCacheTime = true;
    float minAutoAdjustCacheTime = 1f;
    float maxAutoAdjustCacheTime = 5f;

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }

    public void setAutoAdjustCacheTime(boolean autoAdjust) {
        autoAdjustCacheTime = autoAdjust;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        minAutoAdjustCacheTime = seconds;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        maxAutoAdjustCacheTime = seconds;
    }
}
