/*
 * Application entry point that runs the base setup and then configures file logging, unless
 * PatchProxy reports that a patch replaces onCreate.
 */
package app.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.brabenor.wpt.lib.base.app.BaseApp;

public class LogApplication extends BaseApp {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        LogHelper.configure();
    }
}
