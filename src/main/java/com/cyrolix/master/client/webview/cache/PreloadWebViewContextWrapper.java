/*
 * A ContextWrapper whose base context can be swapped after construction by writing
 * ContextWrapper's private mBase field; PreloadWebView takes this wrapper as its constructor
 * context.
 */
package com.cyrolix.master.client.webview.cache;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.Keep;

import java.lang.reflect.Field;

@Keep
public class PreloadWebViewContextWrapper extends ContextWrapper {

    public PreloadWebViewContextWrapper(Context base) {
        super(base);
    }

    // Swaps the wrapped base context by reflection
    public void updateContext(Context context) {
        try {
            Field field = ContextWrapper.class.getDeclaredField("mBase");
            field.setAccessible(true);
            field.set(this, context);
        } catch (Exception ex) {
            // Any failure, such as the field being absent, is only printed, and the old base
            // context stays in place.
            ex.printStackTrace();
        }
    }
}
