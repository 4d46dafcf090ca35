/*
 * Configures LogUtils file logging and writes tagged messages to it; configure must run first, as
 * LogApplication does, so that writeLog output lands in the LogPaths directory under the dated
 * prefix.
 */
package app.log;

import com.blankj.utilcode.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void configure() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.getConfig().setLogSwitch(true);
        LogUtils.getConfig().setDir(LogPaths.logDir);
        LogUtils.getConfig().setSaveDays(7);
        // The date is read only once, here, so a process that runs past midnight keeps writing
        // under the earlier day's prefix.
        LogUtils.getConfig().setFilePrefix("WptCustomLog_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    public static void writeLog(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 3921, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.file(7, tag, message);
    }
}
