/*
 * Routes error callbacks, carrying an exception, an int and a string, into a native method.
 */
package com.bun.miitmdid.callback;

import androidx.annotation.Keep;

@Keep
public class ErrorListenerImpl implements Callbacks.ErrorListener {

    @Keep
    ErrorListenerImpl(CallbackHost host) {}

    @Override
    @Keep
    public native void a(Exception exception, int i, String s);

}
