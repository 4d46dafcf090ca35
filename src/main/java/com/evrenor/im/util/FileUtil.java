/*
 * Creates temporary files in one cache directory chosen when the class loads: the external cache
 * when external storage is mounted, otherwise internal app storage. This relies on
 * ApplicationContextHolder already holding a context at first use. Each method returns the
 * PatchProxy result when it reports support.
 */
package com.evrenor.im.util;

import android.os.Environment;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brabenor.wpt.util.ApplicationContextHolder;

import java.io.File;
import java.io.IOException;

public class FileUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static enum FileType {
        IMG, AUDIO, VIDEO, FILE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private static File cacheDir;

    static {
        if (!isExternalStorageMounted()) {
            cacheDir = ApplicationContextHolder.getContext().getFilesDir();
        } else {
            cacheDir = ApplicationContextHolder.getContext().getExternalCacheDir();
        }
    }

    /**
     * Names files with the enum constant as prefix, as in IMG<random>.jpg, and every type gets
     * ".jpg"; each prefix meets createTempFile's three-character minimum, and an IOException
     * yields null, so callers must check for it.
     */
    public static File createTempImageFile(FileType fileType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileType}, null, changeQuickRedirect, true, 4834,
                new Class[]{FileType.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        try {
            File file = File.createTempFile(fileType.toString(), ".jpg", cacheDir);
            // The file is deleted only when the JVM exits normally.
            file.deleteOnExit();
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Check if the external storage is available
     *
     * @return true if external storage mounted
     */
    public static boolean isExternalStorageMounted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4840, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any other state, including read-only, counts as not mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            return true;
        } else {
            Log.e("WPTFileUtil", "ExternalStorage not mounted");
            return false;
        }
    }
}
