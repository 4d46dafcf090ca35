package app.config;

import com.meituan.robust.ChangeQuickRedirect;

public class UrlConfig {
    public static String env = "w";
    public static String envName = "env_01";
    public static String hostRegex;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String domain;
    public static String cdnUrl;
    public static String shopUrl;
    public static String gapiUrl;
    public static String baseUrl;
    public static String apiUrl;
    public static String taskCenterUrl;
    public static String addressKey;
    public static String cookieEnvKey;
    public static String placeholderUrl;

    static {
        // hostRegex、domain、cdnUrl、shopUrl、gapiUrl 在此赋默认值，ConfigApplication 可覆盖
        hostRegex = "https?:\\/\\/" + env + ".market.example";
        domain = env + ".market.example";
        baseUrl = "https://" + env + ".market.example";
        apiUrl = "https://api" + (env.equals("w") ? "" : env) + ".market.example";
        cdnUrl = "https://cdn" + (env.equals("w") ? "" : env) + ".market.example/";
        shopUrl = "https://shopimapi" + (env.equals("w") ? "" : env) + ".market.example";
        gapiUrl = "https://" + (env.equals("w") ? "gapi" : "t-gapi") + ".market.example";
        // Unlike the other hosts, any env other than "w" appends a fixed "t" here rather than env
        // itself.
        taskCenterUrl = "https://task-center-srv" + (!env.equals("w") ? "t" : "") + ".market.example";
        addressKey = "APP_ADDRESS_KEY";
        cookieEnvKey = "APP_COOKIE_ENV_KEY";
        // Must follow the baseUrl assignment, because it concatenates that value.
        placeholderUrl = baseUrl + "/wptApp/webview-placeholder";
    }
}
