package app.webview;

public class UserAgentParts {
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
}
