/*
 * Frame layout that switches between content, error and loading views. Each constructor inflates
 * base_status_view into the layout, and the base activity and fragment then inflate their own
 * layout into it. bindViews finds the child views lazily, and every public setter calls it first.
 * setStatus takes 1 for content, 2 for error and 3 for loading. It first gives all direct
 * children, and contentView's children, one visibility, then overrides the toolbar, content
 * container, progress and error views.
 */
package com.evrenor.lib.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabenor.wpt.lib.mediacenter.MediaCenterIds;
import app.layout.LayoutIds;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 1.错误状态布局
 * 2.加载状态布局
 */
public class BaseStatusLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View progressView;
    private ImageView errorIcon;
    private TextView errorText;
    /**
     * Kept so that bindViews can attach it to errorIcon when that view is found after
     * setErrorClickListener has been called.
     */
    private OnClickListener errorClickListener;
    private View toolbarView;
    private View contentView;

    public BaseStatusLayout(Context context) {
        super(context);
        inflate(context, LayoutIds.base_status_view, this);
    }

    public BaseStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, LayoutIds.base_status_view, this);
    }

    public BaseStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, LayoutIds.base_status_view, this);
    }

    public void setErrorClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4997, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.errorClickListener = listener;
        // errorIcon stays null until bindViews has run once; the stored listener covers that case.
        if (errorIcon != null) {
            errorIcon.setOnClickListener(listener);
        }
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4998, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each lookup runs only while its field is null, so views once found are cached. A missing
        // id leaves the field null, and the lookup is retried on the next call.
        if (toolbarView == null) {
            toolbarView = findViewById(MediaCenterIds.toolbar);
        }
        if (contentView == null) {
            contentView = findViewById(MediaCenterIds.content);
        }
        if (errorIcon == null) {
            errorIcon = findViewById(MediaCenterIds.ivStatusError);
        }
        if (errorText == null) {
            errorText = findViewById(MediaCenterIds.tvStatusError);
        }
        if (progressView == null) {
            progressView = findViewById(MediaCenterIds.progressStatus);
        }
        // Reattached on every call; a null errorClickListener clears any click handler.
        if (errorIcon != null) {
            errorIcon.setOnClickListener(errorClickListener);
        }
    }

    public void setErrorIcon(int resource_id) {
        if (PatchProxy.proxy(new Object[]{new Integer(resource_id)}, this, changeQuickRedirect, false, 4999, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindViews();
        if (errorIcon != null) {
            errorIcon.setImageResource(resource_id);
        }
    }

    public void setErrorText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5000, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        bindViews();
        if (errorText != null) {
            // A null text is shown as empty.
            errorText.setText(text == null ? "" : text);
        }
    }

    public void setStatus(final int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 4996, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bindViews();
        // Any other status value changes nothing beyond the view lookups above.
        switch (status) {
            case 1: // content shown
                // Content: every direct child becomes visible, then the status views are hidden
                // again. INVISIBLE keeps their space in the layout.
                setContentVisibility(View.VISIBLE);
                if (progressView != null) {
                    progressView.setVisibility(View.INVISIBLE);
                }
                if (errorIcon != null) {
                    errorIcon.setVisibility(View.INVISIBLE);
                }
                if (errorText != null) {
                    errorText.setVisibility(View.INVISIBLE);
                }
                break;
            case 2: // error shown
                // Error: everything is hidden, then the content container and toolbar themselves
                // are shown again, while contentView's own children stay hidden, plus the error
                // icon and text.
                setContentVisibility(View.INVISIBLE);
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
                if (toolbarView != null) {
                    toolbarView.setVisibility(View.VISIBLE);
                }
                if (progressView != null) {
                    progressView.setVisibility(View.INVISIBLE);
                }
                if (errorIcon != null) {
                    errorIcon.setVisibility(View.VISIBLE);
                }
                if (errorText != null) {
                    errorText.setVisibility(View.VISIBLE);
                }
                break;
            case 3: // loading shown
                // Loading: the same as the error case, except that the progress view is shown and
                // the error views are hidden.
                setContentVisibility(View.INVISIBLE);
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
                if (toolbarView != null) {
                    toolbarView.setVisibility(View.VISIBLE);
                }
                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                }
                if (errorIcon != null) {
                    errorIcon.setVisibility(View.INVISIBLE);
                }
                if (errorText != null) {
                    errorText.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Reaches only direct children and contentView's direct children; deeper views keep their own
     * visibility.
     */
    private void setContentVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 5001, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
        if (contentView != null && contentView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) contentView).getChildCount(); i++) {
                ((ViewGroup) contentView).getChildAt(i).setVisibility(visibility);
            }
        }
    }

}
