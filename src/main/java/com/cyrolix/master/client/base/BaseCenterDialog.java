/*
 * Creates a centered, wrap-content AlertDialog whose content view is inflated from the layout id a
 * subclass supplies. The window is configured and the view inflated and set in the constructor,
 * and initViews runs later from onCreate once the dialog is first shown.
 */
package com.cyrolix.master.client.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.cyrolix.master.client.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseCenterDialog extends AlertDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected View contentView;

    public BaseCenterDialog(Context context) {
        // Without a theme argument, the common_Dialog style is used.
        this(context, R.style.common_Dialog);
    }

    public BaseCenterDialog(Context context, int themeResId) {
        super(context, themeResId);
        final Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        // getLayoutId is called from the superclass constructor, before subclass fields are set,
        // so an override must return a value that does not depend on them.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setView(contentView);
    }

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, BaseCenterDialog.changeQuickRedirect, false, 30, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // initViews runs after super.onCreate, when contentView is already attached, so subclasses
        // can look up children there.
        initViews();
    }

    public void initViews() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, BaseCenterDialog.changeQuickRedirect, false, 31, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onWindowFocusChanged(hasFocus);
    }

}
