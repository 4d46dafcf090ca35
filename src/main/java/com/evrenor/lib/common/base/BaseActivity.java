/*
 * Base activity that sets a fixed startup order and wraps layouts in a status layout. onCreate
 * runs handleIntent, initViewModel, initView and initData in that order; subclasses supply the
 * last three. setContentView with a layout id inflates that layout into a new BaseStatusLayout and
 * makes the wrapper the content view. It then looks up an optional toolbar to show the activity
 * title and wire the back button. Taps on the status layout's error icon go to onErrorRetry.
 */
package com.evrenor.lib.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.lifecycle.ViewModelProvider;

import com.brabenor.wpt.lib.mediacenter.MediaCenterIds;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseStatusLayout statusLayout;
    private View toolbar;
    private TextView titleView;
    private AppCompatImageButton backButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4957, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        // Provider scoped to this activity, so view models obtained from it live as long as the
        // activity.
        initViewModel(new ViewModelProvider(this));
        initView();
        initData();
    }

    /**
     * Receives the launch intent before any view model or view exists; the default does nothing.
     */
    public void handleIntent(Intent intent) {

    }


    public abstract void initViewModel(ViewModelProvider mainVMProvider);

    public abstract void initView();

    public abstract void initData();

    /**
     * The View overloads are final and pass straight through, so a View set directly is not
     * wrapped and gets no toolbar binding.
     */
    @Override
    public final void setContentView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4960, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setContentView(view);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 4961, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setContentView(view, params);
    }

    @Override
    public final void setContentView(int layoutResID) {
        if (PatchProxy.proxy(new Object[]{layoutResID}, this, changeQuickRedirect, false, 4962, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        inflateContent(layoutResID);
        initToolbar();
    }

    private void inflateContent(int layout_id) {
        if (PatchProxy.proxy(new Object[]{new Integer(layout_id)}, this, changeQuickRedirect, false, 4963, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        statusLayout = new BaseStatusLayout(this);
        // -1 is MATCH_PARENT for both width and height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        // Goes through the final two-argument overload above.
        setContentView(statusLayout, params);

        // With a non-null root, inflate attaches the layout to statusLayout, after the status
        // views that BaseStatusLayout inflated in its constructor.
        LayoutInflater.from(this).inflate(layout_id, statusLayout);

        // BaseStatusLayout keeps this listener and attaches it to its error icon once that view
        // has been found.
        statusLayout.setErrorClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4969, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            onErrorRetry();
        });
    }

    private void initToolbar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        toolbar = findViewById(MediaCenterIds.toolbar);
        // Layouts without a view carrying MediaCenterIds.toolbar skip the title and back-button
        // binding.
        if (toolbar != null) {
            titleView = toolbar.findViewById(MediaCenterIds.tvToolbarTitle);
            backButton = toolbar.findViewById(MediaCenterIds.btnToolbarBack);
            setTitleText();
            bindBackButton();
        }
    }

    private void setTitleText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (titleView != null) {
            // Reads the title once, when the content is set; later setTitle calls are not copied
            // into titleView by this code.
            titleView.setText(getTitle());
        }
    }

    private void bindBackButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (backButton != null) {
            backButton.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4968, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The toolbar back button acts like the system back action.
                onBackPressed();
            });
        }
    }


    /**
     * Called when the error icon is tapped; the default does nothing.
     */
    public void onErrorRetry() {

    }
}
