/*
 * Wraps an InitManager and a SupplierListener in a Runnable whose run method is native, so the
 * task's work happens outside Java.
 */
package com.bun.miitmdid.supplier.init;

import androidx.annotation.Keep;

import com.bun.supplier.SupplierListener;

@Keep
public class InitTask implements Runnable {

    @Keep
    final InitManager manager;
    @Keep
    final SupplierListener listener;

    @Keep
    InitTask(final InitManager manager, final SupplierListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    @Keep
    public native void run();

}
