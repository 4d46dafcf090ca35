/*
 * Fills Router's route table from the manifest at startup, using the application in mApplication.
 * The first Router.with call then finds the scan already done and does not repeat it.
 */
package app.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.brabenor.wpt.lib.base.app.BaseApp;

public class RouterApplication extends BaseApp {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        Router.scanActivities(mApplication);
    }
}
