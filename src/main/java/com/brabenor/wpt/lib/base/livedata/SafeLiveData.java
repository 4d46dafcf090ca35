/*
 * Deprecated. Every value still flows through MutableLiveData, with PatchProxy given the first
 * chance to take over each call.
 */
package com.brabenor.wpt.lib.base.livedata;

import androidx.lifecycle.MutableLiveData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * MutableLiveData 的包装，两个赋值方法仅转发给父类，并禁止子类重写
 */

@Deprecated
public class SafeLiveData<T> extends MutableLiveData<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void setValue(T value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 2299, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // setValue keeps LiveData's rule that it is called on the main thread.
        super.setValue(value);
    }

    @Override
    public final void postValue(T value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 2300, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hands the value to the main thread. If several posts happen before it runs, only the
        // latest one is delivered.
        super.postValue(value);
    }
}
