/*
 * Points every UrlConfig host at an environment saved in shared preferences when running a debug
 * build, and turns console logging off otherwise, in the app's main process only. onCreate runs
 * the superclass setup first. It then compares the current process name with the package name, so
 * any other process of the app skips both steps. applyStoredEnv rewrites the static UrlConfig
 * strings that other code reads later, so it has to run before any request is built from them.
 */
package app.config;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.brabenor.wpt.lib.base.app.BaseApp;

public class ConfigApplication extends BaseApp {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        // When a Robust patch is loaded for this method, PatchProxy reports it as supported and
        // the original body is skipped in favour of the patched code.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        String currentProcessName = ProcessUtils.getCurrentProcessName();
        if (AppUtils.getAppPackageName().equals(currentProcessName)) {
            applyStoredEnv();
            if (!DebugFlags.debug) {
                LogUtils.getConfig().setConsoleFilter(7);
                LogUtils.getConfig().setConsoleSwitch(false);
                LogUtils.getConfig().setFileFilter(7);
            }
        }
    }

    private void applyStoredEnv() {
        // Returns at once unless DebugFlags.debug is set, so non-debug runs keep UrlConfig's
        // defaults.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2291, new Class[0], Void.TYPE).isSupported || !DebugFlags.debug) {
            return;
        }
        String string = SPUtils.getInstance("wpt_file_common").getString(UrlConfig.addressKey, "");
        String string2 = SPUtils.getInstance("wpt_file_common").getString(UrlConfig.cookieEnvKey, "");
        if (!TextUtils.isEmpty(string)) {
            UrlConfig.env = string;
            UrlConfig.hostRegex = "https?:\\/\\/" + string + ".market.example";
            UrlConfig.domain = string + ".market.example";
            UrlConfig.baseUrl = "https://" + string + ".market.example";
            UrlConfig.apiUrl = "https://api" + (string.equals("w") ? "" : string) + ".market.example";
            UrlConfig.cdnUrl = "https://cdn" + (string.equals("w") ? "" : string) + ".market.example/";
            UrlConfig.shopUrl = "https://shopimapi" + (string.equals("w") ? "" : string) + ".market.example";
            UrlConfig.gapiUrl = "https://" + (string.equals("w") ? "gapi" : "t-gapi") + ".market.example";
            // Must come after baseUrl is reassigned, because the placeholder is built from it and
            // would otherwise keep the default host.
            UrlConfig.placeholderUrl = UrlConfig.baseUrl + "/wptApp/webview-placeholder";
        }
        // The cookie environment is read independently of the address, so either one can be stored
        // and applied on its own.
        if (TextUtils.isEmpty(string2)) {
            return;
        }
        UrlConfig.envName = string2;
    }
}
