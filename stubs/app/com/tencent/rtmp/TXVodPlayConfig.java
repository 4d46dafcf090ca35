// Stand-in for com.tencent.rtmp.TXVodPlayConfig of the LiteAV SDK, which cannot run here (Android
// native code and Tencent's cloud only). It keeps the settings the app gives the VOD player.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    String cacheFolderPath;
    int maxCacheItems;

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }
}
