/*
 * Deprecated observer base. Because onChanged is final, subclasses can only implement
 * onNonNullChanged.
 */
package com.brabenor.wpt.lib.base.livedata;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * {@link Observer} 的空安全实现，值为 null 时不回调
 */
@Deprecated
public abstract class SafeObserver<T> implements Observer<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onChanged(T t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 2302, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null value is dropped silently, so subclasses never see a reset to null.
        if (t != null) {
            onNonNullChanged(t);
        }
    }

    /**
     * Called with each non-null value, in the order onChanged receives them.
     */
    public abstract void onNonNullChanged(T value);
}
