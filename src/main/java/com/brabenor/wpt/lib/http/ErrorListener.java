/*
 * Receives each non-zero response code with its message and showError flag.
 */
package com.brabenor.wpt.lib.http;

/**
 * http错误监听器
 */

public interface ErrorListener {
    void onFailure(int code, String msg, boolean showDialog);
}
