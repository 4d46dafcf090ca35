/*
 * Configures web views with default or cache-oriented settings, a user-agent string and cookies.
 * The user agent is the web view's own base agent plus app, device and session tokens, and the
 * cookies carry the session, IM login and debug-environment state. setUserAgent, resetUserAgent
 * and applyUserAgent all go through buildUserAgent, which also writes its token values into
 * UserAgentParts as a side effect. Every method first offers the call to the patch hook and
 * returns early if the hook reports support.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.config.DebugFlags;
import app.config.UrlConfig;
import app.identity.SessionIdentity;
import app.session.ImSessionManager;
import app.session.SessionManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.brabenor.wpt.util.ApplicationContextHolder;
import com.brabenor.wpt.util.CommonUtils;
import com.brabenor.wpt.util.DeviceInfoUtils;
import com.brabenor.wpt.util.StatusBarUtils;

public class WebViewHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Base agent captured from the first WebSettings that buildUserAgent sees; an empty value
     * means it has not been captured yet. The capture is shared by every web view for the life of
     * the process.
     */
    private static String userAgentCache = "";

    /**
     * Appends a full-screen flag and the status bar height for the given context to the normal
     * agent. For example, a height of 72 appends " wptfullscreen/true statusBarHeight/72".
     */
    private static String buildFullscreenUserAgent(Context context, WebSettings settings) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, settings}, null, changeQuickRedirect, true, 4745, new Class[]{Context.class, WebSettings.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return buildUserAgent(settings) + " wptfullscreen/true statusBarHeight/" + StatusBarUtils.getStatusBarHeight(context);
    }

    /**
     * Recomputes every token on each call, so changes to network, channel, identity or device
     * values show up the next time an agent is set.
     */
    private static String buildUserAgent(WebSettings settings) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{settings}, null, changeQuickRedirect, true, 4746, new Class[]{WebSettings.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The base agent is read only once because the setters below replace the settings' agent
        // string. Re-reading it would nest the previous custom agent inside the new one, and the
        // string would grow on every call.
        if (TextUtils.isEmpty(userAgentCache)) {
            userAgentCache = settings.getUserAgentString();
        }
        // The enum name of the network type, e.g. WIFI, replaces the default NetType token.
        String netType = NetworkUtils.getNetworkType().name();
        String channel = SessionIdentity.getInstance().getChannel();
        String aidCid = SessionIdentity.getInstance().getAidCid();
        // The wptAid and identity tokens are dropped entirely when their value is empty, so no
        // bare label is left behind. The other tokens always appear with whatever value their call
        // returns.
        if (ObjectUtils.isNotEmpty(aidCid)) {
            UserAgentParts.wptAid = " wptAid/" + aidCid;
        } else {
            UserAgentParts.wptAid = "";
        }
        String identity = SessionIdentity.getInstance().getIdentity();
        if (ObjectUtils.isNotEmpty(identity)) {
            UserAgentParts.identity = " identity/" + identity;
        } else {
            UserAgentParts.identity = "";
        }
        String versionName = AppUtils.getAppVersionName();
        String deviceId = DeviceInfoUtils.getDeviceId(ApplicationContextHolder.getContext());
        UserAgentParts.netType = " NetType/" + netType;
        UserAgentParts.channel = " Channel/" + channel;
        // The same version name feeds both WptMessenger and jzgVersion, so these two tokens always
        // match.
        UserAgentParts.messenger = " WptMessenger/" + versionName;
        UserAgentParts.deviceId = " DeviceId/" + deviceId;
        UserAgentParts.brand = " brand/" + DeviceInfoUtils.getBrand();
        UserAgentParts.model = " model/" + CommonUtils.getEncodedModel();
        UserAgentParts.jzgVersion = " jzgVersion/" + versionName;
        UserAgentParts.wptpk = " wptpk/jzg";
        // The order is fixed: base, NetType, Language, WptMessenger, jzgVersion, wptpk, Channel,
        // wptAid, DeviceId, identity, brand, model. For example, this gives "<base> NetType/WIFI
        // Language/zh_CN WptMessenger/3.2.0 jzgVersion/3.2.0 wptpk/jzg Channel/…".
        return userAgentCache + UserAgentParts.netType + UserAgentParts.language + UserAgentParts.messenger + UserAgentParts.jzgVersion + UserAgentParts.wptpk + UserAgentParts.channel + UserAgentParts.wptAid + UserAgentParts.deviceId + UserAgentParts.identity + UserAgentParts.brand + UserAgentParts.model;
    }

    /**
     * Full default setup for a browsing web view; a null view or null settings leaves everything
     * untouched.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    public static void applyDefaultSettings(Context context, WebView webView) {
        if (PatchProxy.proxy(new Object[]{context, webView}, null, changeQuickRedirect, true, 4751, new Class[]{Context.class, WebView.class}, Void.TYPE).isSupported || webView == null) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setAllowFileAccess(true);
            // Cache mode 2 is LOAD_NO_CACHE, so this setup always loads from the network.
            // applyCacheSettings uses the default mode instead.
            webSettings.setCacheMode(2);
            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            if (Build.VERSION.SDK_INT >= 21) {
                // Mode 2 is the compatibility mixed-content mode, and it is applied only on API
                // level 21 and later.
                webSettings.setMixedContentMode(2);
            }
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
    }

    /**
     * Cache-oriented variant: it uses the default cache mode (-1) and places the web database and
     * app cache in the app's private storage. Otherwise it sets the same display and scripting
     * flags as applyDefaultSettings.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    public static void applyCacheSettings(Context context, WebView webView) {
        if (PatchProxy.proxy(new Object[]{context, webView}, null, changeQuickRedirect, true, 4750, new Class[]{Context.class, WebView.class}, Void.TYPE).isSupported || webView == null) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
            webSettings.setCacheMode(-1);
            // getDir with mode 0 (private) creates the "databases" directory if it is missing, so
            // the web database path always exists.
            webSettings.setDatabasePath(context.getDir("databases", 0).getPath());
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAppCachePath(context.getCacheDir().getPath());
            webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
            if (Build.VERSION.SDK_INT >= 21) {
                webSettings.setMixedContentMode(2);
            }
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
    }

    /**
     * Cookie acceptance is switched on even when webView is null, but in that case no cookies are
     * written and nothing is synced.
     */
    public static void syncCookies(Context context, WebView webView) {
        if (PatchProxy.proxy(new Object[]{context, webView}, null, changeQuickRedirect, true, 4744, new Class[]{Context.class, WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // createInstance must run before the getInstance().sync() call at the end, which fails
        // without an instance.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (webView == null) {
            return;
        }
        // Stored environment status picks the debug cookies; 0 clears all cookies and resets the status
        int huiduStatus = SPUtils.getInstance("wpt_file_common").getInt("HUIDU_STATUS", -1);
        // Statuses 1, 2 and 3 each set a debug cookie with their own token plus the same pay-API
        // debug cookie. A value of -1 (no stored status) or any other unlisted value adds nothing.
        if (huiduStatus == 1) {
            cookieManager.setCookie("shop.example", "wpt_debug=DEBUG_TOKEN_PLACEHOLDER_1;path=/;domain=.shop.example");
            cookieManager.setCookie("shop.example", "wpt_payapi_debug=d41d8cd98f00b204e9800998ecf8427e;path=/;domain=.shop.example");
        } else if (huiduStatus == 2) {
            cookieManager.setCookie("shop.example", "wpt_debug=DEBUG_TOKEN_PLACEHOLDER_2;path=/;domain=.shop.example");
            cookieManager.setCookie("shop.example", "wpt_payapi_debug=d41d8cd98f00b204e9800998ecf8427e;path=/;domain=.shop.example");
        } else if (huiduStatus == 0) {
            // Storing -1 makes the clear happen only once, so the next sync leaves cookies alone.
            // The cookies set later in this same call are still written after the clear.
            cookieManager.removeAllCookie();
            SPUtils.getInstance("wpt_file_common").put("HUIDU_STATUS", -1);
        } else if (huiduStatus == 3) {
            cookieManager.setCookie("shop.example", "wpt_debug=DEBUG_TOKEN_PLACEHOLDER_3;path=/;domain=.shop.example");
            cookieManager.setCookie("shop.example", "wpt_payapi_debug=d41d8cd98f00b204e9800998ecf8427e;path=/;domain=.shop.example");
        }
        if (DebugFlags.debug) {
            cookieManager.setCookie("shop.example", "wpt_env_num=" + UrlConfig.envName + ";path=/;domain=.shop.example");
        }
        // An empty or null session cookie skips the write but does not remove an earlier
        // userinfo_cookie, which stays in the store.
        String cookie = SessionManager.getInstance().getCookie();
        if (ObjectUtils.isNotEmpty(cookie)) {
            cookieManager.setCookie("shop.example", "userinfo_cookie=" + cookie + ";path=/;domain=.shop.example");
        }
        String imLoginType = ImSessionManager.getInstance().getImLoginType();
        String imCookie = ImSessionManager.getInstance().getImCookie();
        // Both IM cookies depend only on the IM cookie being present; the login type is written
        // exactly as returned, even when it is empty.
        if (ObjectUtils.isNotEmpty(imCookie)) {
            cookieManager.setCookie("shop.example", "im_login_type=" + imLoginType + ";path=/;domain=.shop.example");
            cookieManager.setCookie("shop.example", "im_staff_cookie=" + imCookie + ";path=/;domain=.shop.example");
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Rebuilds the agent with no suffix, which drops any suffix added by an earlier setUserAgent
     * call, since the cached base never includes it.
     */
    public static void resetUserAgent(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 4748, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        setUserAgent(webView, null);
    }

    /**
     * Sets the built agent, and when the suffix is non-empty adds a space and the suffix; for
     * example, "Foo/1" gives "<agent> Foo/1". A null or empty suffix sets the plain agent.
     */
    public static void setUserAgent(WebView webView, CharSequence charSequence) {
        if (PatchProxy.proxy(new Object[]{webView, charSequence}, null, changeQuickRedirect, true, 4749, new Class[]{WebView.class, CharSequence.class}, Void.TYPE).isSupported || webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            String userAgent = buildUserAgent(settings);
            if (TextUtils.isEmpty(charSequence)) {
                settings.setUserAgentString(userAgent);
                return;
            }
            settings.setUserAgentString(userAgent + " " + charSequence);
        }
    }

    /**
     * Full-screen variant that takes no suffix, so it replaces any suffix set by an earlier
     * setUserAgent call.
     */
    public static void applyUserAgent(Context context, WebView webView) {
        if (PatchProxy.proxy(new Object[]{context, webView}, null, changeQuickRedirect, true, 4747, new Class[]{Context.class, WebView.class}, Void.TYPE).isSupported || webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            settings.setUserAgentString(buildFullscreenUserAgent(context, settings));
        }
    }
}
