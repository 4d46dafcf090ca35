/*
 * Holds the user-agent tokens as shared static strings, each with a leading space so they can be
 * joined by plain concatenation. WebViewHelper.buildUserAgent rewrites most of them on every call,
 * so after the first build they hold the values from the latest build rather than these defaults.
 */
package app.webview;

public class UserAgentParts {
    /**
     * The defaults from here down to wptpk apply only until the first user-agent build overwrites
     * them; language is never reassigned, so the agent always carries this fixed language token.
     */
    public static String netType = " NetType/WIFI";
    public static String language = " Language/zh_CN";
    public static String messenger = " WptMessenger/";
    public static String channel = " Channel/";
    public static String wptAid = " wptAid/";
    public static String identity = " identity/";
    public static String deviceId = " DeviceId/";
    public static String brand = " brand/";
    public static String model = " model/";
    public static String jzgVersion = " jzgVersion/";
    public static String wptpk = " wptpk/";
    // Parts of the API request User-Agent that HeaderInterceptor builds; the after*/trailing parts
    // are empty unless set.
    public static String messengerVersion = " WptMessenger/";
    public static String packageTag = " wptpk/";
    public static String os = " os/android";
    public static String osVersion = " oVersion/";
    public static String clientVersion = " cVersion/";
    public static String ua = " ua/";
    public static String afterNetType = "";
    public static String afterChannel = "";
    public static String trailing = "";
}
