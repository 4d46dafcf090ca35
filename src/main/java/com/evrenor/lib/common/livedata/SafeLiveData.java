/*
 * A MutableLiveData whose setters and observe overload are final and, unless the patch proxy takes
 * the call, pass straight to the base class. The observe overload takes a SafeObserver, so
 * observers added through it never see null values.
 */
package com.evrenor.lib.common.livedata;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SafeLiveData<T> extends MutableLiveData<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void postValue(T value) {
        // When the proxy reports the call as handled, the value is not posted at all.
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 5032, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.postValue(value);
    }

    @Override
    public final void setValue(T value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 5031, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Per LiveData, setValue must run on the main thread, while postValue may be called from
        // any thread and delivers only the last value posted before the main thread runs it.
        super.setValue(value);
    }

    public final void observe(LifecycleOwner owner, SafeObserver<T> observer) {
        if (PatchProxy.proxy(new Object[]{owner, observer}, this, changeQuickRedirect, false, 5033, new Class[]{LifecycleOwner.class, SafeObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        super.observe(owner, observer);
    }
}
