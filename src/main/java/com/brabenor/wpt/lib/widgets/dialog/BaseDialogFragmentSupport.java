/*
 * Abstract base for bottom-style dialog fragments. In onCreate it reads the subclass layout id. In
 * onCreateView it inflates that layout and passes the root to setupView. In onStart, applyWindow
 * styles the dialog window from the fields and the overridable ratio and animation hooks. Every
 * method first calls PatchProxy.proxy with its own number and returns early, with the proxy's
 * result where one is expected, when that result is supported.
 */
package com.brabenor.wpt.lib.widgets.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brabenor.wpt.lib.widgets.R;

public abstract class BaseDialogFragmentSupport extends DialogFragment {

    /**
     * 背景的透明度
     */
    private float dimAmount = 0.5f;
    /**
     * 是否可点击外部取消,默认true
     */
    private boolean cancelable = true;
    /**
     * 显示的位置,默认底部
     */
    private int gravity = -1;

    /**
     * 布局资源id
     */
    protected int layoutRes;

    /**
     * Static, so one value is shared by every instance and handed to each PatchProxy.proxy call
     * together with the method's number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3444, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3445, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Cached here because onCreateView runs after onCreate and inflates this id; a later
        // change in what getLayoutRes returns is not seen.
        layoutRes = getLayoutRes();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3446, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        // A supported proxy result replaces the inflated view entirely, so setupView is not called
        // on that path.
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // attachToRoot is false because the DialogFragment places the returned view into its
        // dialog itself.
        View view = inflater.inflate(layoutRes, container, false);
        // Subclasses get the root before it is returned, so they can find child views and set
        // listeners there.
        setupView(view);
        return view;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3447, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // Runs after super.onStart so the dialog already exists; the window settings are applied
        // again on every start.
        applyWindow();
    }

    /**
     * Called once per onCreateView with the freshly inflated root view.
     */
    public abstract void setupView(View view);

    /**
     * Must return a valid layout resource id; it is read only in onCreate.
     */
    public abstract int getLayoutRes();

    /**
     * The cancelable flag is applied even when the window is null, since that call sits outside
     * the null check.
     */
    public void applyWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        {
            // requireDialog throws IllegalStateException when the fragment has no dialog.
            Window window = requireDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.home_trans)));
                WindowManager.LayoutParams params = window.getAttributes();
                // With the field's value of 0.5, the content behind the window is dimmed half way;
                // 0 would leave it undimmed.
                params.dimAmount = dimAmount;
                // -1 in the gravity field means no custom gravity, so the window stays at the
                // bottom; any other value replaces it.
                params.gravity = Gravity.BOTTOM;
                if (gravity != -1) {
                    params.gravity = gravity;
                }
                // A width ratio of 1 keeps full width; otherwise, for example, 0.8 on a 1000 px wide screen gives 800 px.
                if (getWidthRatio() == 1) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    params.width = (int) (ScreenUtils.getScreenWidth() * getWidthRatio());
                }
                // A height ratio of 0 means wrap content; otherwise, for example, 0.5 on a 2000 px
                // tall screen gives 1000 px, truncated by the int cast.
                if (getHeightRatio() == 0) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    params.height = (int) (ScreenUtils.getScreenHeight() * getHeightRatio());
                }
                //动画
                if (getAnimationRes() != 0) {
                    // A value of 0 leaves the window's existing animations in place.
                    params.windowAnimations = getAnimationRes();
                }
                // Edits to the params object only reach the window once they are passed back
                // through setAttributes.
                window.setAttributes(params);

            }
            //点击空白是否可以取消
            setCancelable(cancelable);

        }
    }

    /**
     * 高度占屏幕的比例 ； 0代表自适应
     */
    public float getHeightRatio() {
        // Ratios multiply the full screen height from ScreenUtils, not the parent's size.
        return 0;
    }

    /**
     * 宽度占屏幕的比例 ； 1代表铺满
     */
    public float getWidthRatio() {
        // Only exactly 1 maps to MATCH_PARENT; any other value, including 0, is multiplied by the
        // screen width, so 0 gives a zero-width window.
        return 1;
    }

    /**
     * 动画效果 ；0 代表没有动画效果
     */
    public int getAnimationRes() {
        // A nonzero return must be a style resource id usable as window animations.
        return 0;
    }

    /**
     * 显示弹窗
     */
    public void showDialog(FragmentManager manager, String tag) {
        // show commits a fragment transaction, which throws IllegalStateException if called after
        // the host's state has been saved.
        show(manager, tag);
    }

    /**
     * 关闭弹窗
     */
    public void dismissDialog() {
        // Goes through the fragment manager, so the fragment is removed along with its dialog.
        dismiss();
    }

    /**
     * 点击空白处是否能够取消
     */
    public BaseDialogFragmentSupport withCancelable(boolean cancelable) {
        // Only stored here; it reaches the dialog the next time onStart runs applyWindow, so set
        // it before showDialog.
        this.cancelable = cancelable;
        // Returns this for chaining, as in withCancelable(false).showDialog(manager, tag).
        return this;
    }

}
