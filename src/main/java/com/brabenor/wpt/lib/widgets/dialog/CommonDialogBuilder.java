/*
 * Wraps a framework AlertDialog.Builder themed with widget_dialog_common_theme, which subclasses
 * configure through the protected builder field. build creates the dialog without showing it. show
 * attaches the dismiss and cancel listeners, creates and shows a dialog, and then applies the
 * cancelable flag to both back presses and outside touches. A supported PatchProxy result ends any
 * method early.
 */
package com.brabenor.wpt.lib.widgets.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brabenor.wpt.lib.widgets.R;

@Deprecated
public class CommonDialogBuilder<T extends CommonDialogBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean cancelable = true;

    protected AlertDialog.Builder builder;

    protected Context context;

    public CommonDialogBuilder(Context context) {
        this.context = context;
        // Created at once so subclass constructors can configure the builder after calling super.
        builder = new AlertDialog.Builder(this.context, R.style.widget_dialog_common_theme);
    }

    protected AlertDialog dialog;

    public T build() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3443, new Class[0], CommonDialogBuilder.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // Creates the dialog but does not show it; a later show creates a new dialog from the
        // builder and replaces this reference.
        dialog = builder.create();
        return (T) this;
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when no dialog exists yet or it is already hidden; the reference is kept
        // either way.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Listeners go on the builder first because builder.show creates the dialog from the
        // builder's current state.
        builder.setOnDismissListener(dismissListener);
        builder.setOnCancelListener(cancelListener);
        dialog = builder.show();
        // Both calls use the same field, so outside taps and back presses behave alike; the field
        // starts as true.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
    }

    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;


}
