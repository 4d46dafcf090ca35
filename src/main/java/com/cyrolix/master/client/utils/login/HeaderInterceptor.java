/*
 * An OkHttp interceptor that sets the User-Agent, Cookie, REFERER and Origin headers on every
 * request. The constructor gathers device, app and network facts once, writes the user-agent
 * fragments into static fields of UserAgentParts, and keeps the cookie fragments in instance
 * fields. intercept then builds both headers for each request from those stored values plus the
 * current session state. Because UserAgentParts is static, each new instance overwrites the
 * fragments that every instance reads.
 */
package com.cyrolix.master.client.utils.login;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.cyrolix.master.client.base.MyApp;
import com.cyrolix.master.client.webview.cache.WebViewLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brabenor.wpt.util.CommonUtils;
import com.brabenor.wpt.util.DeviceInfoUtils;
import com.brabenor.wpt.util.EmulatorDetector;

import java.io.IOException;

import app.config.DebugFlags;
import app.config.UrlConfig;
import app.identity.SessionIdentity;
import app.webview.UserAgentParts;
import app.session.ImSessionManager;
import app.session.SessionManager;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cookie fragments fixed at construction. debugParams, extraParams, sceneCode and arParams
     * carry their own leading ';', while channel and touristUri are appended after key text
     * written in buildCookie.
     */
    private String arParams;
    private String channel;
    private String debugParams;
    private String extraParams;
    private boolean initialized = false;
    private String sceneCode;
    private String touristUri;

    public HeaderInterceptor() {
        if (!this.initialized) {
            String str = "";
            // The network type is read once here, so the NetType fragment keeps the type from
            // construction time even if the connection changes later.
            String name = NetworkUtils.getNetworkType().name();
            String appVersionName = AppUtils.getAppVersionName();
            String deviceId = DeviceInfoUtils.getDeviceId(MyApp.getInstance().getApplicationContext());
            String osVersion = DeviceInfoUtils.getOsVersion();
            String clientVersion = AppUtils.getAppVersionName();
            String encodedModel = CommonUtils.getEncodedModel();
            StringBuilder sb = new StringBuilder();
            sb.append(" NetType/");
            sb.append(name);
            // Each fragment starts with its own space, so buildUserAgent can join them with no
            // separators, e.g. " os/android" + " oVersion/" + the OS version.
            UserAgentParts.netType = sb.toString();
            this.channel = SessionIdentity.getInstance().getChannel();
            UserAgentParts.channel = " Channel/" + this.channel;
            StringBuilder sb2 = new StringBuilder();
            sb2.append(" WptMessenger/");
            sb2.append(appVersionName);
            UserAgentParts.messengerVersion = sb2.toString();
            UserAgentParts.jzgVersion = " jzgVersion/" + appVersionName;
            UserAgentParts.packageTag = " wptpk/jzg";
            UserAgentParts.deviceId = " DeviceId/" + deviceId;
            UserAgentParts.os = " os/android";
            UserAgentParts.osVersion = " oVersion/" + osVersion;
            UserAgentParts.clientVersion = " cVersion/" + clientVersion;
            UserAgentParts.ua = " ua/" + encodedModel;
            UserAgentParts.brand = " brand/" + DeviceInfoUtils.getBrand();
            // Status 1, 2 or 3 picks one of three fixed debug cookie fragments; any other value
            // leaves debugParams empty.
            int huiduStatus = MyApp.getInstance().getHuiduStatus();
            if (huiduStatus == 1) {
                str = ";wpt_debug=DEBUG_TOKEN_1;wpt_payapi_debug=d41d8cd98f00b204e9800998ecf8427e";
            } else if (huiduStatus == 2) {
                str = ";wpt_debug=DEBUG_TOKEN_2;wpt_payapi_debug=d41d8cd98f00b204e9800998ecf8427e";
            } else if (huiduStatus == 3) {
                str = ";wpt_debug=DEBUG_TOKEN_3;wpt_payapi_debug=d41d8cd98f00b204e9800998ecf8427e";
            }
            this.debugParams = str;
            // Both start empty and nothing in this class changes them, so they add nothing to the
            // cookie.
            this.extraParams = "";
            this.sceneCode = "";
            // The id lives in the wpt_file_common preferences under "secret_uri". The first
            // instance to find it empty generates one with CommonUtils.generateId and stores it,
            // so later instances, and SecretUriInterceptor's fallback, read the same value.
            this.touristUri = SPUtils.getInstance("wpt_file_common").getString("secret_uri", "");
            if (ObjectUtils.isEmpty(this.touristUri)) {
                this.touristUri = CommonUtils.generateId();
                SPUtils.getInstance("wpt_file_common").put("secret_uri", this.touristUri);
            }
            // Computed once: ";Ar=1" on an emulator, ";Ar=0" otherwise.
            this.arParams = ";Ar=" + (EmulatorDetector.isEmulator(MyApp.getContext()) ? "1" : "0");
            this.initialized = true;
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1329, new Class[]{Interceptor.Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request.Builder builder = chain.request().newBuilder();
        // Request.Builder.header replaces any earlier value of the same name, so these four
        // headers override whatever the caller set.
        builder.header("User-Agent", buildUserAgent());
        builder.header("Cookie", buildCookie());
        builder.header("REFERER", "app.auction.example");
        builder.header("Origin", "app.auction.example");
        return chain.proceed(builder.build());
    }

    /**
     * Joins the static fragments in a fixed order and ends with the optional key fragment, so a
     * change to UserAgentParts shows up on the next request.
     */
    private String buildUserAgent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1330, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Read on every request, so a value stored after startup is picked up; when it is missing
        // or empty the whole " secretKey/" fragment is left out.
        String string = SPUtils.getInstance("wpt_file_common").getString("sp_secret_key");
        StringBuilder sb = new StringBuilder();
        sb.append(" secretKey/");
        sb.append(string);
        String str = ObjectUtils.isNotEmpty(string) ? sb.toString() : "";
        StringBuilder sb2 = new StringBuilder();
        sb2.append(UserAgentParts.netType);
        sb2.append(UserAgentParts.afterNetType);
        sb2.append(UserAgentParts.messengerVersion);
        sb2.append(UserAgentParts.jzgVersion);
        sb2.append(UserAgentParts.packageTag);
        sb2.append(UserAgentParts.channel);
        sb2.append(UserAgentParts.afterChannel);
        sb2.append(UserAgentParts.deviceId);
        sb2.append(UserAgentParts.os);
        sb2.append(UserAgentParts.osVersion);
        sb2.append(UserAgentParts.clientVersion);
        sb2.append(UserAgentParts.ua);
        sb2.append(UserAgentParts.brand);
        sb2.append(UserAgentParts.trailing);
        sb2.append(str);
        return sb2.toString();
    }

    /**
     * Debug builds also append the environment name and log the cookie.
     */
    private String buildCookie() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1331, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Session values are read on each request, so login or logout takes effect on the next
        // call without a new interceptor. A null value is appended by StringBuilder as the text
        // "null".
        String imCookie = ImSessionManager.getInstance().getImCookie();
        String imLoginType = ImSessionManager.getInstance().getImLoginType();
        StringBuilder sb = new StringBuilder();
        sb.append("userinfo_cookie=");
        sb.append(SessionManager.getInstance().getCookie());
        sb.append(";im_staff_cookie=");
        sb.append(imCookie);
        sb.append(";im_login_type=");
        sb.append(imLoginType);
        sb.append(this.debugParams);
        sb.append(";wptSceneChannel=");
        sb.append(this.channel);
        sb.append(this.extraParams);
        sb.append(this.sceneCode);
        sb.append(this.arParams);
        sb.append(";wptTouristUri=");
        sb.append(this.touristUri);
        String sb2 = sb.toString();
        // Release builds return here; the debug-only fragment comes last, after the tourist id.
        if (!DebugFlags.debug) {
            return sb2;
        }
        String str = ";wpt_env_num=";
        sb2 = sb2 + str + UrlConfig.envName;
        WebViewLogger.logError("Cookie", sb2);
        return sb2;
    }
}
