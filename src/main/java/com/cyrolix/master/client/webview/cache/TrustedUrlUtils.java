/*
 * Decides whether a URL string points at a host under one fixed domain suffix. Empty, non-http,
 * host-less and unparseable input all give false.
 */
package com.cyrolix.master.client.webview.cache;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TrustedUrlUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 判断 url 的 host 是否属于自家域名
     *
     * @param url 参数
     * @return 如果是自家域名的 url 返回 true
     */
    public static boolean isTrustedUrl(String url) {
        // When a patch loaded through PatchProxy reports it supports this call, its Boolean
        // replaces the checks below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 1727, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.startsWith("http")) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            if (host.endsWith(".auction-site.example")) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
