/*
 * Base fragment with the same staged setup as BaseActivity. onCreate handles the arguments and
 * builds two view model providers, one on the host activity and one on this fragment. onCreateView
 * wraps the subclass layout in a BaseStatusLayout, and onViewCreated then calls initViews and
 * initData. Resume, pause and visibility-hint changes are passed to a StateSwitcher that was
 * created with this fragment as its listener.
 */
package com.evrenor.lib.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.layout.LayoutIds;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class BaseFragment extends Fragment implements StateSwitcher.StateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected BaseStatusLayout statusLayout;
    /**
     * Receives the visibility hint, plus state code 1 on resume and 2 on pause.
     */
    private StateSwitcher presenter = new StateSwitcher(this);

    /**
     * Empty StateListener hooks that subclasses can override.
     */
    @Override
    public void onInactive() {

    }

    @Override
    public void onActive() {

    }

    /**
     * Optional hook that gets a provider on the host activity, so view models obtained here are
     * shared with that activity and its other fragments.
     */
    public void initViewModel(ViewModelProvider mainVMProvider) {

    }

    public abstract void initFragmentViewModel(ViewModelProvider vmProvider);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 4975, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // view is the statusLayout returned by onCreateView; this method is not reached when
        // onCreateView returned null.
        initViews(view);
        initData();
    }

    public abstract void initData();

    public void handleArguments(Bundle args) {
    }

    public abstract void initViews(View view);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4973, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // getArguments is null when no arguments were set, so overrides must accept null.
        handleArguments(getArguments());
        // The activity-scoped provider is built first, then the fragment-scoped one;
        // getHostActivity throws if no activity is attached yet.
        initViewModel(new ViewModelProvider(getHostActivity()));
        initFragmentViewModel(new ViewModelProvider(this));
    }

    public FragmentActivity getHostActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4980, new Class[0], FragmentActivity.class);
        if (proxy.isSupported) {
            return (FragmentActivity) proxy.result;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // Throws with the subclass name instead of returning null, so callers never receive a
            // null activity.
            throw new NullPointerException(getClass().getCanonicalName() + " get activity is Null");
        }
        return activity;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4974, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // With no container, or a layout id of zero or below, no view is created, so
        // onViewCreated, initViews and initData never run.
        if (container == null) {
            return null;
        }
        final int layout_resource_id = getLayoutId();
        if (layout_resource_id <= 0) {
            return null;
        }
        // attachToRoot is false because the fragment framework adds the returned view itself. The
        // root of base_status_layout must be a BaseStatusLayout or this cast throws.
        statusLayout = (BaseStatusLayout) inflater.inflate(LayoutIds.base_status_layout, container, false);
        // The subclass layout is attached inside statusLayout.
        inflater.inflate(layout_resource_id, statusLayout);
        statusLayout.setErrorClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4984, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            onErrorRetry();
        });
        return statusLayout;
    }

    public abstract int getLayoutId();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4977, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility change goes to the presenter after the framework has recorded it.
        presenter.setActive(isVisibleToUser);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        presenter.setState(1);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pause state is reported before super.onPause, the reverse of the order in onResume.
        presenter.setState(2);
        super.onPause();
    }

    /**
     * Handles taps on the error icon; the default does nothing.
     */
    public void onErrorRetry() {

    }

}
