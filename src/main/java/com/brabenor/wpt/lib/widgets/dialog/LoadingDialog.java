/*
 * Holds one centered, wrap-content AlertDialog that shows a single message line. create builds it
 * only when none exists, and init builds it as non-cancelable. setMessage fills or hides the text
 * and is the call that actually shows the dialog. dismissIfShowing hides the dialog but keeps it
 * for reuse, while dismiss releases it so the next create builds a new one. A supported PatchProxy
 * result ends any method early.
 */
package com.brabenor.wpt.lib.widgets.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ObjectUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brabenor.wpt.lib.widgets.R;

public class LoadingDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built lazily by create and set to null by dismiss; null means the next create builds a fresh
     * dialog.
     */
    private AlertDialog dialog;
    /**
     * Assigned together with dialog in create; it still points at the old view after dismiss.
     */
    private TextView messageView;

    public LoadingDialog init(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3466, new Class[]{Context.class}, LoadingDialog.class);
        if (proxy.isSupported) {
            return (LoadingDialog) proxy.result;
        }
        // Passes false, so back presses and outside touches cannot close the loading dialog.
        create(context, false);
        return this;
    }

    public LoadingDialog create(Context context, boolean canTouchExit) {
        // The boolean is boxed as a Byte of 1 or 0, listed as Boolean.TYPE for PatchProxy.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Byte.valueOf(canTouchExit ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3467, new Class[]{Context.class, Boolean.TYPE}, LoadingDialog.class);
        if (proxy.isSupported) {
            return (LoadingDialog) proxy.result;
        }

        // While a dialog exists, later calls return this without using the new context or flag.
        if (dialog == null) {
            AlertDialog.Builder aVar = new AlertDialog.Builder(context, R.style.dialog_common_theme);
            aVar.setCancelable(canTouchExit);
            dialog = aVar.create();
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // Removing the decor padding lets the wrap-content window fit tightly around the
            // inflated layout.
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Size and gravity are set before show and are not changed afterwards.
            window.setAttributes(params);


            View alertView = LayoutInflater.from(context).inflate(R.layout.dialog_load_common, null);
            dialog.setView(alertView);

            // Looked up on the inflated view itself, not through the dialog.
            messageView = (TextView) alertView.findViewById(R.id.tv_msg);
        }
        return this;
    }

    /**
     * 弹窗显示时关闭
     */
    public void dismissIfShowing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Hides the dialog but keeps it, so a later setMessage shows the same instance again.
            if (isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭并释放弹窗
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (dialog != null) {
                // Dismisses even a hidden dialog and drops the reference, so create must run again
                // before the next setMessage can show anything.
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3472, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return (dialog != null && dialog.isShowing()) ? true : false;
    }

    public void setMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3469, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // ObjectUtils.isEmpty treats both null and an empty string as empty, so either one
            // hides the text line.
            if (ObjectUtils.isEmpty(message)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText("" + message);
            }

            // Showing happens here, so setMessage doubles as the show call; calling it again while
            // visible only updates the text.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
