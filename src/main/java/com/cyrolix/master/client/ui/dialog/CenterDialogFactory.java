/*
 * Builds, shows and returns a new centred, non-cancelable dialog 300dp wide around an inflated
 * layout, so callers look up views on the returned dialog and must close it themselves.
 */
package com.cyrolix.master.client.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ConvertUtils;
import com.cyrolix.master.client.R;

public class CenterDialogFactory {

    public static AlertDialog createCenterDialog(Context context, int layoutId) {
        //dialog对象
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_common_theme);
        // The back key and outside taps leave the dialog open, so only a dismiss call closes it.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();

        //window对象
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        win.getDecorView().setPadding(0, 0, 0, 0);

        //部分参数设置
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ConvertUtils.dp2px(300);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setView(contentView);
        // The dialog is shown before it is returned, so the caller gets one that is already on
        // screen.
        dialog.show();
        return dialog;
    }
}
