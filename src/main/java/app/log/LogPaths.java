/*
 * Log directory under the external storage root, computed once at class initialization.
 */
package app.log;

import android.os.Environment;

import java.io.File;

public class LogPaths {
    public static final String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wptlog/custom/";
}
