/*
 * Throwable type that carries an integer code. The code is set once in the constructor and read
 * back through getCode.
 */
package com.brabenor.wpt.lib.http;

import com.meituan.robust.ChangeQuickRedirect;

public class HttpLogicError extends Throwable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int code;

    public HttpLogicError(int code, String message) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
