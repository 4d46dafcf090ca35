/*
 * Keeps at most one helper-managed dialog in a static field. showDialog closes the current one,
 * builds a centred dialog from a layout, and returns its inflated view for the caller to fill.
 * dismiss and isShowing act on that same shared field.
 */
package com.cyrolix.master.client.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.cyrolix.master.client.R;

public class DialogHelper {
    private static AlertDialog dialog;

    public static void dismiss() {
        try {
            if (DialogHelper.isShowing()) {
                dialog.dismiss();
                // The field is cleared only here, after a showing dialog is closed. A dialog the
                // user closed stays in the field, and isShowing then reports false.
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * 展示dialog
     *
     * @param cancelable 点击外部区域是否消失
     * @return 内容视图，context为空或Activity正在结束时为null
     */
    public static View showDialog(Context context, int layoutId, int width, int height, boolean cancelable) {
        // Returns null without creating anything for a null context or a finishing Activity, so
        // callers must check the result.
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        // Closes any dialog left from an earlier call before the field is overwritten.
        dismiss();

        //dialog对象
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_common_theme);
        builder.setCancelable(cancelable);
        dialog = builder.create();

        //window对象
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        win.getDecorView().setPadding(0, 0, 0, 0);

        //部分参数设置
        WindowManager.LayoutParams lp = win.getAttributes();
        // Width and height go to the window as given, so they are pixel sizes or the MATCH_PARENT
        // and WRAP_CONTENT constants.
        lp.width = width;
        lp.height = height;
        win.setAttributes(lp);
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setView(contentView);
        // This applies the cancelable argument to the dialog as well as to the builder.
        dialog.setCancelable(cancelable);
        dialog.show();
        return contentView;
    }
}
