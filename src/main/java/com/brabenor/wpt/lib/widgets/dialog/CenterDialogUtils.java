/*
 * Static helper that keeps at most one centered two-button AlertDialog in a static field.
 * showTwoButtonDialog first closes any visible dialog. It then inflates the shared layout, fills
 * or hides the title and content, and shows the two-button row instead of the single button. It
 * wires the left button to report 0 and the right to report 1, and shows a non-cancelable dialog.
 * showSimpleDialog forwards with both colors 0. The buttons do not close the dialog; only dismiss
 * does. A supported PatchProxy result ends any method early. Static methods pass null as the
 * receiver and true where instance code passes this and false.
 */
package com.brabenor.wpt.lib.widgets.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brabenor.wpt.lib.widgets.R;

public class CenterDialogUtils {
    /**
     * Replaced on each showTwoButtonDialog and set to null by dismiss only when it was showing.
     */
    private static AlertDialog dialog;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 关闭弹窗
     */
    public static void dismiss() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception from dismissing is printed and swallowed; in that case the field keeps its
        // reference.
        try {
            // A dialog that exists but is hidden is left in the field untouched.
            if (isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹窗是否显示
     */
    public static boolean isShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3453, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // False both when no dialog is held and when the held one is hidden.
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * 居中弹出两个按钮的弹窗
     *
     * @param context
     * @param title         标题
     * @param content       内容
     * @param L_buttonText  左边button
     * @param L_buttonColor 左边button颜色
     * @param R_buttonText  右边button
     * @param R_buttonColor 右边button颜色
     * @param listener      回调
     */
    public static void showTwoButtonDialog(Context context, String title, String content, String L_buttonText, int L_buttonColor, String R_buttonText, int R_buttonColor, final ButtonClickListener listener) {
        // Arguments are boxed into an array for PatchProxy; the two ints travel as Integer while
        // the class list names Integer.TYPE.
        Object[] objArr = {context, title, content, L_buttonText, Integer.valueOf(L_buttonColor), R_buttonText, Integer.valueOf(R_buttonColor), listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[8];
        clsArr[0] = Context.class;
        clsArr[1] = String.class;
        clsArr[2] = String.class;
        clsArr[3] = String.class;
        clsArr[4] = Integer.TYPE;
        clsArr[5] = String.class;
        clsArr[6] = Integer.TYPE;
        clsArr[7] = ButtonClickListener.class;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 3462, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // Closes the previous dialog so only one is visible; a held but hidden dialog is simply
        // overwritten below.
        dismiss();
        // Inflated with a null parent, so the root's XML layout params are not applied; the view
        // is handed to the dialog later.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_center_comm_view, (ViewGroup) null);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_title);
        // A null or empty title hides the view rather than leaving a blank line; content is
        // handled the same way below.
        if (TextUtils.isEmpty(title)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);
        }
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_content);
        if (TextUtils.isEmpty(content)) {
            textView2.setVisibility(View.GONE);
        } else {
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(content);
        }
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.ll_double);
        Button button = (Button) inflate.findViewById(R.id.btn_singer);
        // The layout holds both a two-button row and a single button; this method always shows the
        // row and hides the single button.
        linearLayout.setVisibility(View.VISIBLE);
        button.setVisibility(View.GONE);
        Button button2 = (Button) inflate.findViewById(R.id.btn_left);
        // Null or empty text keeps the label defined in the layout.
        if (!TextUtils.isEmpty(L_buttonText)) {
            button2.setText(L_buttonText);
        }
        // Only nonzero ints are applied, so 0 keeps the layout color. Color ints with alpha set
        // above 0x7F are negative in Java and are applied too.
        if (L_buttonColor != 0) {
            button2.setTextColor(L_buttonColor);
        }
        button2.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3464, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // The listener must not be null. The click only reports 0, and the dialog
                    // stays open until dismiss is called.
                    listener.onChoose(0);
                }
            }
        });
        Button button3 = (Button) inflate.findViewById(R.id.btn_right);
        if (!TextUtils.isEmpty(R_buttonText)) {
            button3.setText(R_buttonText);
        }
        if (R_buttonColor != 0) {
            button3.setTextColor(R_buttonColor);
        }
        button3.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3465, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // The right button reports 1 under the same rules as the left one.
                    listener.onChoose(1);
                }
            }
        });
        AlertDialog.Builder aVar = new AlertDialog.Builder(context, R.style.dialog_common_theme);
        // Not cancelable, so back presses and outside touches do nothing; dismiss is the only way
        // to close it.
        aVar.setCancelable(false);
        dialog = aVar.create();
        // The custom view is set before show so it takes the place of the default alert content.
        dialog.setView(inflate);
        dialog.show();
    }

    /**
     * 居中弹出两个按钮的弹窗
     *
     * @param context
     * @param title        标题
     * @param content      内容
     * @param L_buttonText 左边button
     * @param R_buttonText 右边button
     * @param listener     回调
     */
    public static void showSimpleDialog(Context context, String title, String content, String L_buttonText, String R_buttonText, ButtonClickListener listener) {
        if (PatchProxy.proxy(new Object[]{context, title, content, L_buttonText, R_buttonText, listener}, null, changeQuickRedirect, true, 3461, new Class[]{Context.class, String.class, String.class, String.class, String.class, ButtonClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing 0 for both colors leaves the layout's text colors unchanged.
        showTwoButtonDialog(context, title, content, L_buttonText, 0, R_buttonText, 0, listener);
    }

    /**
     * 按钮点击监听
     */
    public interface ButtonClickListener {
        /**
         * @param where 0：左按钮；1：右按钮；
         */
        void onChoose(int where);
    }
}
