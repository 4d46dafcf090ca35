/*
 * Handles HTTP failures by code. Code 900 ends the session and starts the logout flow. Codes 104,
 * 911, 934, 908 and 909 are silent. Any other code shows the message as a toast, but only when
 * showToast is true and the message is non-empty.
 */
package com.cyrolix.master.client.utils.login;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.cyrolix.master.client.utils.LogoutHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.brabenor.wpt.lib.http.ErrorListener;
import com.brabenor.wpt.lib.widgets.ToastUtils;

import app.session.ImSessionManager;
import app.session.SessionManager;

public class HttpErrorHandler implements ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onFailure(int code, String message, boolean showToast) {
        if (!PatchProxy.proxy(new Object[]{new Integer(code), message, new Byte(showToast ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1322, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (code != 104) {
                if (code != 900) {
                    if (code != 911 && code != 934 && code != 908 && code != 909 && showToast && ObjectUtils.isNotEmpty(message)) {
                        ToastUtils.show(message);
                    }
                } else {
                    clearSessionAndRelogin();
                }
            }
        }
    }

    /**
     * Session data is cleared only when a user cookie exists, but LogoutHelper runs whenever there
     * is a top activity, even if the session was already empty. With no activity, only the
     * clearing happens.
     */
    public static void clearSessionAndRelogin() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1323, new Class[0], Void.TYPE).isSupported) {
            if (ObjectUtils.isNotEmpty(SessionManager.getInstance().getCookie())) {
                // The IM session is cleared before the main session logs out.
                ImSessionManager.getInstance().clear();
                SessionManager.getInstance().logout();
            }
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity != null) {
                LogoutHelper.instance.logout(topActivity);
            }
        }
    }
}
