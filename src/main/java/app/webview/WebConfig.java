/*
 * Gson target for a JSON object whose "config" member is a flat string-to-string map;
 * WebViewConfig.updateConfig parses into it and copies the map out.
 */
package app.webview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

public class WebConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("config")
    @Expose
    public HashMap<String, String> config;

    public HashMap<String, String> getConfig() {
        return config;
    }
}
