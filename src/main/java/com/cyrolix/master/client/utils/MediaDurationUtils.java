/*
 * Opens the media at the given path with MediaMetadataRetriever and returns the metadata entry for
 * key 9 parsed as a long.
 */
package com.cyrolix.master.client.utils;

import android.media.MediaMetadataRetriever;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MediaDurationUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static long getDuration(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1267, new Class[]{String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(str);
        // When the entry is absent, extractMetadata gives null and Long.parseLong throws
        // NumberFormatException to the caller.
        return Long.parseLong(mediaMetadataRetriever.extractMetadata(9));
    }
}
