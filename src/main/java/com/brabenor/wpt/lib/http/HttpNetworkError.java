/*
 * Throwable subclass whose constructor takes another Throwable. It declares no field beyond
 * changeQuickRedirect.
 */
package com.brabenor.wpt.lib.http;

import com.meituan.robust.ChangeQuickRedirect;

public class HttpNetworkError extends Throwable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public HttpNetworkError(Throwable error) {

    }
}
