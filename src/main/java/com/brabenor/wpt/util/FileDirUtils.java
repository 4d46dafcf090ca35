/*
 * Defines app folders on external storage and creates them on demand: ensureStorageDirs checks
 * that storage is mounted, then makes the wpt root before its image and music subfolders.
 */
package com.brabenor.wpt.util;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class FileDirUtils {
    /**
     * Each path ends with a slash so file names can be appended directly.
     */
    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wpt/";
    public static final String musicDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wpt/music/";
    public static final String imageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wpt/image/";

    static {
        String videoRecordPath = rootDir + "video_record.mp4";
        String videoTrimPath = rootDir + "video_trim.mp4";
        String videoMakePath = rootDir + "video_make.mp4";
        String videoMusicPath = rootDir + "video_music.mp4";
        String musicTrimPath = rootDir + "music_trim.mp3";
    }

    public static boolean ensureStorageDirs(Context context) {
        // If storage is not mounted, a short toast is shown and no folder is created.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, "\u8bf7\u63d2\u5165\u5916\u90e8SD\u5b58\u50a8\u5361", Toast.LENGTH_SHORT).show();
            return false;
        }

        // mkdir makes a single level, so the root must exist before the image and music folders
        // inside it.
        File rootDirFile = new File(rootDir);
        if (!rootDirFile.exists()) {
            rootDirFile.mkdir();
        }
        File imageDirFile = new File(imageDir);
        if (!imageDirFile.exists()) {
            imageDirFile.mkdir();
        }
        File musicDirFile = new File(musicDir);
        if (!musicDirFile.exists()) {
            musicDirFile.mkdir();
        }
        return true;
    }
}
