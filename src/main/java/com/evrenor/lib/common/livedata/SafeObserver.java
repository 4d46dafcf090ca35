/*
 * An observer that drops null values and hands every other value to onNonNullValue, so subclasses
 * need no null check of their own.
 */
package com.evrenor.lib.common.livedata;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class SafeObserver<T> implements Observer<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onNonNullValue(T value);

    /**
     * Final, so subclasses cannot get around the null filter.
     */
    @Override
    public final void onChanged(T value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 5034, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (value != null) {
            onNonNullValue(value);
        }
    }
}
