/*
 * Lazily created, process-wide holder of web view settings. It answers whether H5 preloading is
 * on, either from a debug override or from a stored preference, and it replaces its key/value map
 * from server JSON. Each public method first offers the call to the patch hook and returns the
 * hook's result whenever it reports support.
 */
package app.webview;

import android.util.Log;

import app.config.DebugFlags;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class WebViewConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile WebViewConfig instance;
    private HashMap<String, String> configMap = new HashMap<>();
    /**
     * Debug override: it forces preloading on only when DebugFlags.debug is also true, and it is
     * ignored in release builds.
     */
    public static boolean preloadDebug;

    private WebViewConfig() {
    }

    public static WebViewConfig getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4737, new Class[0], WebViewConfig.class);
        if (proxyResult.isSupported) {
            return (WebViewConfig) proxyResult.result;
        }
        if (instance == null) {
            synchronized (WebViewConfig.class) {
                if (instance == null) {
                    instance = new WebViewConfig();
                }
            }
        }
        return instance;
    }

    public boolean isH5PreloadEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4739, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (DebugFlags.debug && preloadDebug) {
            return true;
        } else {
            boolean enabled = false;
            try {
                // A missing key reads as false, and a failure while reading the preference also
                // leaves preloading off.
                enabled = SPUtils.getInstance("wpt_file_common").getBoolean("sp_web_view_h5_preload", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return enabled;
        }
    }

    public void updateConfig(String config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 4741, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Log.e("WebViewConfig", "updateBackground:" + config);
            WebConfig webConfig = new Gson().fromJson(config, WebConfig.class);
            // Null JSON or a missing config member keeps the previous map, and malformed JSON
            // throws into the catch, which also leaves the map unchanged. Otherwise the map is
            // replaced wholesale rather than merged, so any key absent from the new JSON
            // disappears.
            if (!(webConfig == null || webConfig.getConfig() == null)) {
                this.configMap.clear();
                this.configMap.putAll(webConfig.getConfig());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
