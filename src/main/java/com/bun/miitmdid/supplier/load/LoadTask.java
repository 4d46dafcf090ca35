/*
 * Pairs a LoadManager with a SupplierListener as a Runnable with a native run method; the Keep
 * marks stop code shrinking from removing or renaming these members.
 */
package com.bun.miitmdid.supplier.load;

import androidx.annotation.Keep;

import com.bun.supplier.SupplierListener;

@Keep
public class LoadTask implements Runnable {

    @Keep
    final LoadManager manager;
    @Keep
    final SupplierListener listener;

    @Keep
    LoadTask(final LoadManager manager, final SupplierListener listener) {
        this.manager = manager;
        this.listener = listener;
    }


    @Override
    @Keep
    public native void run();

}
