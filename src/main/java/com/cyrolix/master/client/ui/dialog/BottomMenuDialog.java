/*
 * Wraps one AlertDialog that slides up from the bottom with an optional title, an optional item
 * row (icon plus text), up to two option buttons and a cancel button. The first call to a setter
 * builds and fills the dialog, and show, dismiss and isShowing then act on that one instance. Each
 * button click records its index in selectedIndex, reports it to the OnMenuClickListener and
 * closes the dialog. The dismiss-listener wrapper resets the index afterwards.
 */
package com.cyrolix.master.client.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.cyrolix.master.client.R;

/**
 * 带AlertDialog
 */
public class BottomMenuDialog {
    /**
     * Created lazily by setAll and reused after that; while it is null, show and dismiss do
     * nothing and isShowing returns false.
     */
    private AlertDialog dialog = null;
    private OnMenuClickListener listener;
    private TextView titleView;
    private FrameLayout cardView;
    private ImageView itemTitleIcon;
    private TextView itemTitleView;
    private TextView firstButton;
    private TextView secondButton;
    private TextView cancelButton;
    private View contentView;

    /**
     * -1:默认为cancel
     * 1:第一个
     * 2:第二个
     */
    public int selectedIndex = -1;

    /**
     * Shared by all three buttons. Each branch stores the index first, so listener code can
     * already read selectedIndex or isCancelled, then passes the dialog and the same index to the
     * listener, then closes the dialog.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_first:
                    selectedIndex = 1;
                    if (listener != null) {
                        listener.onMenuClick(dialog, 1);
                    }
                    dismiss();
                    break;
                case R.id.tv_second:
                    selectedIndex = 2;
                    if (listener != null) {
                        listener.onMenuClick(dialog, 2);
                    }
                    dismiss();
                    break;
                case R.id.tv_cancel:
                    selectedIndex = -1;
                    if (listener != null) {
                        listener.onMenuClick(dialog, -1);
                    }
                    dismiss();
                    break;
            }
        }
    };

    /**
     * 传入图标的资源ID
     * @param title 标题文字，可为空字符串，会自动隐藏标题
     * @param firstButtonIconResId 条目标题图标的资源ID，不大于0时隐藏
     * @param itemTitle 条目标题文字，可为空；若它与两个按钮文字都为空，则隐藏按钮区域
     * @param firstButtonText 按钮1的标题文字，可为空
     * @param secondButtonText 按钮2的标题文字，可为空
     * @param cancelButtonText 取消按钮的标题文字，可为空
     */
    public BottomMenuDialog setAll(Context context, String title, int firstButtonIconResId, String itemTitle,
                                   String firstButtonText, String secondButtonText, String cancelButtonText) {
        // Only the first call builds and fills the dialog. Later calls return this unchanged and
        // ignore every argument, so texts and visibility cannot be changed afterwards through this
        // method.
        if (dialog == null) {
            //dialog对象
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_common_theme);
            builder.setCancelable(true);
            dialog = builder.create();

            //window对象
            Window win = dialog.getWindow();
            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(R.style.dlg_bottom_style);
            win.getDecorView().setPadding(ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10), 0);
            //部分参数设置
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);


            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_chat_menu, null);
            dialog.setView(contentView);

            titleView = contentView.findViewById(R.id.tv_title);
            // The field holds the view as a FrameLayout, which CardView extends.
            cardView = (CardView) contentView.findViewById(R.id.cardView);
            itemTitleIcon = contentView.findViewById(R.id.iv_item_title_icon);
            itemTitleView = contentView.findViewById(R.id.tv_item_title);
            firstButton = contentView.findViewById(R.id.tv_first);
            secondButton = contentView.findViewById(R.id.tv_second);
            cancelButton = contentView.findViewById(R.id.tv_cancel);

            firstButton.setOnClickListener(clickListener);
            secondButton.setOnClickListener(clickListener);
            cancelButton.setOnClickListener(clickListener);
            if (ObjectUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
            if (firstButtonIconResId > 0) {
                itemTitleIcon.setVisibility(View.VISIBLE);
                itemTitleIcon.setImageResource(firstButtonIconResId);
            } else {
                itemTitleIcon.setVisibility(View.GONE);
            }
            if (ObjectUtils.isEmpty(itemTitle)) {
                itemTitleView.setVisibility(View.GONE);
            } else {
                itemTitleView.setVisibility(View.VISIBLE);
                itemTitleView.setText(itemTitle);
            }
            // The card holding the item row and both buttons is hidden only when all three of its
            // texts are empty; the icon alone does not keep it visible. For example,
            // setButtons(ctx, "A", "") shows the card with only the first button, while the title,
            // icon and item title stay hidden.
            if (ObjectUtils.isEmpty(firstButtonText) && ObjectUtils.isEmpty(secondButtonText) && ObjectUtils.isEmpty(itemTitle)) {
                cardView.setVisibility(View.GONE);
            } else {
                cardView.setVisibility(View.VISIBLE);
                if (ObjectUtils.isEmpty(firstButtonText)) {
                    firstButton.setVisibility(View.GONE);
                } else {
                    firstButton.setVisibility(View.VISIBLE);
                    firstButton.setText(firstButtonText);
                }
                if (ObjectUtils.isEmpty(secondButtonText)) {
                    secondButton.setVisibility(View.GONE);
                } else {
                    secondButton.setVisibility(View.VISIBLE);
                    secondButton.setText(secondButtonText);
                }
            }
            // An empty cancel text keeps the layout's own text, and the cancel button is never
            // hidden.
            if (ObjectUtils.isNotEmpty(cancelButtonText)) {
                cancelButton.setText(cancelButtonText);
            }
        }

        return this;
    }

    public BottomMenuDialog setTitleAndButtons(Context context, String title, String firstText, String secondText, String cancelText) {
        // Passing an empty item title means the card depends only on the two button texts.
        return setTitleItemAndButtons(context, title, "", firstText, secondText, cancelText);
    }

    public BottomMenuDialog setTitleItemAndButtons(Context context, String title, String itemTitle,
                                                   String firstText, String secondText, String cancelText) {
        return setAll(context, title, 0, itemTitle, firstText, secondText, cancelText);
    }

    public BottomMenuDialog setButtons(Context context, String firstText, String secondText) {
        // The title is hidden and the cancel button keeps its layout text.
        return setTitleAndButtons(context, "", firstText, secondText, "");
    }

    public void show() {
        try {
            // Does nothing before setAll has run or while the dialog is already on screen.
            // Exceptions are printed, not thrown.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            if (isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isCancelled() {
        // Closing by back key or outside tap does not change the index, so that reads as cancelled
        // only if the index was already -1. Without setOnDismissListener, an index from an earlier
        // click stays until the next click.
        return selectedIndex != 1 && selectedIndex != 2;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public BottomMenuDialog setListener(OnMenuClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Requires setAll to have run first, because it calls the dialog directly. The caller's
     * listener runs before the reset, so it can still read the clicked index.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(dialogInterface -> {
            listener.onDismiss(dialogInterface);
            //重置选择为取消
            selectedIndex = -1;
        });
    }
}
