/*
 * Receiver for the page-script requests that WXXJavascriptInterface forwards, one method per
 * exposed bridge call. The bridge invokes these methods from Runnables it posts to the main
 * thread. Arguments arrive unchanged as strings or a boolean, and the script has already returned
 * by the time a method runs.
 */
package com.cyrolix.master.client.webview.cache;

public interface WebViewCallback {
    void onAboutView();

    void onOpenAddress();

    void onChooseAliPay(String json);

    void onPageChange();

    void onLogout();

    void onGetQRShareObj(String url, String type);

    void onBridgeJsCallBack(String json);

    void onUploadImgMulti(String json, String callbackId);

    void onDownloadImage(String picUrl);

    void onJumpToAppStore();

    void onScanQRCode();

    void onCloseBtn(String url);

    void onCheckBankInstall();

    void onLogin();

    void onChooseWXPay(String productName, String productUrl, String orderId, String price, String type, String json);

    void onChooseQQPay(String information, String type, String json);

    void openPreloadedPage(String url);

    void onJumpNativeWithUrl(String urlString, String showType);

    /**
     * show is the JavaScript boolean exactly as received.
     */
    void onStopRefresh(boolean show);

    void onPlayVideo(String json);

    void onQRShare(String shareUrl);

    void onTitle(String title);

    void onImageShare(String position, String imgArr);

    void onShare(String isWX, String json);

    void onCheckShare(String json);

    void onCheckShareScreen(String json);

    void onToWXAppContract(String url);

    /**
     * Called for every wptBridgeJsCallNative, even when its JSON failed to parse, after the bridge
     * has handled the names it knows.
     */
    void onBridgeJsCallNative(String json);

    void onPreviewImage(String current, String images);

    void onUploadVideo(String json, String callbackId);

}
