/*
 * Exposes methods to page JavaScript in a WebView and hands each call to a WebViewCallback on the
 * main thread. Every exposed method first runs a PatchProxy check. It then wraps the forwarding in
 * a Runnable and passes it to callback, which posts it to a main-looper Handler. The Runnable
 * finds its receiver only when it runs, through getCallback, which asks the PreloadWebView given
 * to setWebView. Until setWebView is called, calls are dropped without notice. Only
 * wptBridgeJsCallNative does work of its own: it reads a name from its JSON to mark the page
 * script ready or to update WebViewConfig.
 */
package com.cyrolix.master.client.webview.cache;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.webview.WebViewConfig;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class WXXJavascriptInterface {
    /**
     * Tag passed to WebViewLogger, so these messages appear only when its debug flag is on.
     */
    private static final String TAG = "WXXJavascriptInterface";
    /**
     * Static hook read by every PatchProxy.proxy call in this class. Whenever a call reports
     * isSupported, the method returns at once instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built on the main looper, so every posted Runnable runs on the UI thread whichever thread
     * the JavaScript call came in on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Source of the callback and target of setH5JSPrepared; it stays null until setWebView is
     * called.
     */
    private PreloadWebView webView;

    /**
     * 切到主线程执行
     */
    private void callback(Runnable runnable) {
        // Bridge methods are invoked off the UI thread, so all forwarding is queued here, and
        // Runnables posted earlier run earlier. Only an exception from post itself is caught and
        // printed. One thrown later inside the Runnable happens on the main thread, outside this
        // try.
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 1738, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            handler.post(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * js call java
     */
    @JavascriptInterface
    public void wptBridgeJsCallNative(final String json) {
        // The patch check runs on the calling thread. Parsing and dispatch happen later on the
        // main thread, after the JavaScript call has already returned.
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 1739, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback(() -> {
            // Inside a lambda, this is still the bridge instance, and json is passed to the proxy,
            // unlike the anonymous Runnables further down.
            if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 1773, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing key yields an empty string, so an object without name matches neither
                // branch and only reaches the callback.
                String name = jsonObject.optString("name", "");
                String params = jsonObject.optString("params", "");
                // Logs every incoming call, not just failures, despite the method name; output
                // depends on the logger's debug flag.
                WebViewLogger.logError(TAG, "wptBridgeJsCallNative json:" + json);
                // For example, {"name":"wptH5JSPrepareed"} marks the WebView given to setWebView
                // as having its page script ready.
                if ("wptH5JSPrepareed".equals(name)) {
                    webView.setH5JSPrepared();
                } else if ("wptUpdateWebViewBackgroundConfig".equals(name)) {
                    // The params value goes to the shared WebViewConfig instance as text; this
                    // branch does not read it further.
                    WebViewConfig.getInstance().updateConfig(params);
                }
            } catch (JSONException e) {
                // Malformed JSON skips both branches above but is still forwarded below.
                e.printStackTrace();
                WebViewLogger.logError(TAG, "JSONException:" + e.getMessage());
            }
            // Forwarding sits outside the try, so the callback gets the raw string on every call,
            // parsed or not, after any built-in handling has run.
            if (getCallback() != null) {
                getCallback().onBridgeJsCallNative(json);
            }
        });
    }


    /**
     * Forwards url unchanged to onToWXAppContract; url is effectively final, which lets the
     * anonymous Runnable capture it.
     */
    @JavascriptInterface
    public void wptToWXAppContract(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1741, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                // Inside an anonymous Runnable, this refers to the Runnable, so this inner check
                // is keyed on it rather than on the bridge and carries no arguments.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1785, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // getCallback is evaluated when the Runnable runs. A WebView set after the
                // JavaScript call, but before this point, still receives the call.
                if (getCallback() != null) {
                    getCallback().onToWXAppContract(url);
                }
            }
        });
    }

    @JavascriptInterface
    public void wptLoginSon(String url){

    }

    @JavascriptInterface
    public void wptLogoutSon(){

    }

    /**
     * Forwards the title string exactly as received; nothing here checks it for null or empty.
     */
    @JavascriptInterface
    public void title(final String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1748, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1796, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onTitle(title);
                }
            }
        });
    }

    /**
     * Carries no data; only the fact of the call reaches onAboutView.
     */
    @JavascriptInterface
    public void wptAboutView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1791, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onAboutView();
                }
            }
        });
    }

    /**
     * web 回调
     */
    @JavascriptInterface
    public void wptBridgeJsCallBack(final String json) {
        // Unlike wptBridgeJsCallNative, the json is neither parsed nor logged here; it goes to
        // onBridgeJsCallBack as received.
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 1740, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1774, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onBridgeJsCallBack(json);
                }
            }
        });
    }

    /**
     * Forwards the url given by the page to onCloseBtn without inspecting it.
     */
    @JavascriptInterface
    public void wptCloseBtn(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1744, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1792, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onCloseBtn(url);
                }
            }
        });
    }

    /**
     * The value named shortUrl here arrives as the shareUrl parameter of onQRShare; it is the same
     * string, unchanged.
     */
    @JavascriptInterface
    public void wptQRShare(String shortUrl) {
        if (PatchProxy.proxy(new Object[]{shortUrl}, this, changeQuickRedirect, false, 1746, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1794, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onQRShare(shortUrl);
                }
            }
        });
    }

    /**
     * Despite the get prefix, nothing is returned to JavaScript. The method returns void before
     * the callback runs, and both strings are forwarded in the same order.
     */
    @JavascriptInterface
    public void getWptQRShareObj(final String url, final String type) {
        if (PatchProxy.proxy(new Object[]{url, type}, this, changeQuickRedirect, false, 1747, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1795, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onGetQRShareObj(url, type);
                }
            }
        });
    }

    /**
     * The url received here reaches onPlayVideo, whose parameter is named json; it is the same
     * string, not parsed.
     */
    @JavascriptInterface
    public void playVideo(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1750, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1776, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onPlayVideo(url);
                }
            }
        });
    }

    /**
     * No arguments; onPageChange learns only that the page reported a change.
     */
    @JavascriptInterface
    public void pageChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1793, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onPageChange();
                }
            }
        });
    }

    /**
     * Both strings pass through in order, url first, and become urlString and showType in the
     * callback.
     */
    @JavascriptInterface
    public void wptJumpNativeWithUrl(final String url, final String showType) {
        if (PatchProxy.proxy(new Object[]{url, showType}, this, changeQuickRedirect, false, 1742, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1790, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onJumpNativeWithUrl(url, showType);
                }
            }
        });
    }

    /**
     * The bridge stores nothing about callbackId. It is handed on untouched alongside json, so any
     * matching of a later result to this request must happen in the callback.
     */
    @JavascriptInterface
    public void wptUploadVideo(final String json, final String callbackId) {
        if (PatchProxy.proxy(new Object[]{json, callbackId}, this, changeQuickRedirect, false, 1761, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1788, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onUploadVideo(json, callbackId);
                }
            }
        });
    }

    /**
     * 多图上传
     */
    @JavascriptInterface
    public void wptUploadImgMulti(final String json, final String callbackId) {
        // Same pattern as wptUploadVideo: json and callbackId are forwarded together in that
        // order, with no state kept here.
        if (PatchProxy.proxy(new Object[]{json, callbackId}, this, changeQuickRedirect, false, 1762, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1789, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onUploadImgMulti(json, callbackId);
                }
            }
        });
    }

    /**
     * 唤起支付宝支付
     */
    @JavascriptInterface
    public void wptChooseAliPay(final String json) {
        // The json is handed over without being parsed or checked.
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 1759, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1786, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onChooseAliPay(json);
                }
            }
        });
    }

    /**
     * Three strings forwarded in the order information, type, json; the patch argument array lists
     * them in the same order.
     */
    @JavascriptInterface
    public void wptChooseQQPay(final String information, final String type, final String json) {
        if (PatchProxy.proxy(new Object[]{information, type, json}, this, changeQuickRedirect, false, 1760, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1787, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onChooseQQPay(information, type, json);
                }
            }
        });
    }

    /**
     * 微信支付
     */
    @JavascriptInterface
    public void wptChooseWXPay(final String productName, final String productUrl, final String orderId, final String price, final String type, final String json) {
        // All six strings are forwarded positionally. The proxy's Object array, its Class array
        // and the onChooseWXPay signature must keep this same order.
        if (PatchProxy.proxy(new Object[]{productName, productUrl, orderId, price, type, json}, this, changeQuickRedirect, false, 1758, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1784, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onChooseWXPay(productName, productUrl, orderId, price, type, json);
                }
            }
        });
    }

    /**
     * position and imgArr stay strings; no index or array parsing happens in the bridge.
     */
    @JavascriptInterface
    public void wptImageShare(final String position, final String imgArr) {
        if (PatchProxy.proxy(new Object[]{position, imgArr}, this, changeQuickRedirect, false, 1757, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1783, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onImageShare(position, imgArr);
                }
            }
        });
    }

    /**
     * isWX arrives as a String, not a boolean, and is not interpreted here.
     */
    @JavascriptInterface
    public void wptShare(final String isWX, final String json) {
        if (PatchProxy.proxy(new Object[]{isWX, json}, this, changeQuickRedirect, false, 1756, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1782, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onShare(isWX, json);
                }
            }
        });
    }

    /**
     * Receives a primitive boolean from JavaScript and forwards it as is.
     */
    @JavascriptInterface
    public void isStopRefresh(final boolean show) {
        // For the patch proxy the boolean is carried as a byte, 1 for true and 0 for false, while
        // the declared type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{show ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 1749, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1775, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onStopRefresh(show);
                }
            }
        });
    }

    /**
     * The url arrives in onCheckShare under the parameter name json; the value is unchanged.
     */
    @JavascriptInterface
    public void wptCheckShare(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1754, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1780, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onCheckShare(url);
                }
            }
        });
    }

    /**
     * Same as wptCheckShare but routed to onCheckShareScreen.
     */
    @JavascriptInterface
    public void wptCheckShareScreen(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1755, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1781, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onCheckShareScreen(url);
                }
            }
        });
    }

    /**
     * 预览图片功能
     */
    @JavascriptInterface
    public void wptPreviewImage(final String current, final String images) {
        // current and images are passed as the strings the page sent; the callback decides how to
        // read them.
        if (PatchProxy.proxy(new Object[]{current, images}, this, changeQuickRedirect, false, 1751, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1777, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onPreviewImage(current, images);
                }
            }
        });
    }

    /**
     * 打开address
     */
    @JavascriptInterface
    public void wptOpenAddress() {
        // No arguments; only the request itself reaches onOpenAddress.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1753, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1779, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onOpenAddress();
                }
            }
        });
    }

    @JavascriptInterface
    public void wptOpenAlipay(String info) {

    }

    /**
     * No arguments; the callback receives only the request.
     */
    @JavascriptInterface
    public void wptScanQRCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        callback(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1778, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getCallback() != null) {
                    getCallback().onScanQRCode();
                }
            }
        });
    }

    /**
     * Uses a lambda, so the inner patch check is keyed on the bridge instance rather than on a
     * Runnable.
     */
    @JavascriptInterface
    public void login() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        callback(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1772, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (getCallback() != null) {
                getCallback().onLogin();
            }
        });
    }

    /**
     * No arguments; forwards to onLogout through the same main-thread queue.
     */
    @JavascriptInterface
    public void wptLogout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        callback(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1771, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (getCallback() != null) {
                getCallback().onLogout();
            }
        });
    }

    /**
     * The JavaScript name jump2AppStore maps to the callback method onJumpToAppStore.
     */
    @JavascriptInterface
    public void jump2AppStore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        callback(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1768, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (getCallback() != null) {
                getCallback().onJumpToAppStore();
            }
        });
    }

    /**
     * No arguments; the callback receives only the request.
     */
    @JavascriptInterface
    public void wptCheckBankInstall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        callback(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1769, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (getCallback() != null) {
                getCallback().onCheckBankInstall();
            }
        });
    }

    @JavascriptInterface
    public void wptOpenCMB(String orderId) {

    }

    /**
     * 下载图片
     */
    @JavascriptInterface
    public void wptDownloadImage(String picUrl) {
        // picUrl goes through both patch checks and is then forwarded; this class itself starts no
        // download.
        if (PatchProxy.proxy(new Object[]{picUrl}, this, changeQuickRedirect, false, 1765, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        callback(() -> {
            if (PatchProxy.proxy(new Object[]{picUrl}, this, changeQuickRedirect, false, 1770, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }  
            if (getCallback() != null) {
                getCallback().onDownloadImage(picUrl);
            }
        });
    }

    public void livePayBzjCallBack(String s) {

    }


    /**
     * Wires the bridge to its WebView. It can be replaced or cleared at any time, and Runnables
     * that run afterwards see the new value.
     */
    public void setWebView(PreloadWebView webView) {
        this.webView = webView;
    }

    /**
     * Resolved on every call rather than cached, so a Runnable gets whatever callback the WebView
     * holds when it runs. It returns null while no WebView is set.
     */
    private WebViewCallback getCallback() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1737, new Class[0], WebViewCallback.class);
        if (result.isSupported) {
            return (WebViewCallback) result.result;
        }
        if (webView == null)
            return null;
        return webView.getCallback();
    }
}
