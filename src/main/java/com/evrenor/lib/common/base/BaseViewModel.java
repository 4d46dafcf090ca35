/*
 * ViewModel base that owns a CompositeDisposable for subclass RxJava subscriptions and disposes it
 * when the ViewModel is cleared.
 */
package com.evrenor.lib.common.base;

import androidx.lifecycle.ViewModel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseViewModel extends ViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCleared() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5003, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCleared();
        // Once disposed, the composite disposes anything added later straight away.
        disposables.dispose();
        disposables.clear();
    }
}
