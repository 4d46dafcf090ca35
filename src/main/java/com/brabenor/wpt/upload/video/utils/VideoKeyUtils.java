/*
 * Only the last suffix of the file name is kept; the directory and the rest of the name are
 * dropped.
 */
package com.brabenor.wpt.upload.video.utils;

import java.io.File;

/**
 * Builds the storage key a recorded or picked video is uploaded under.
 */
public class VideoKeyUtils {

    /**
     * The key is basePath followed by the current time in milliseconds and the file's own suffix,
     * e.g. "/sdcard/WPT/VIDEO_1.mp4" under "video/" gives "video/1700000000000.mp4".
     */
    public static String generateKey(String filePath, String basePath) {
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        // A name with no dot gives no suffix, and a name that starts with its only dot, like
        // ".hidden", becomes the whole suffix.
        String suffix = dot >= 0 ? name.substring(dot) : "";
        return basePath + System.currentTimeMillis() + suffix;
    }
}
