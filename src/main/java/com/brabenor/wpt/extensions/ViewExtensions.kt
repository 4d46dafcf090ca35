/*
 * Adds onSafeClick to View, which installs a ThrottleClickListener with an 800 ms interval that
 * forwards each accepted click to the lambda. Both the function and the listener first call
 * PatchProxy.proxy and return early when its result reports isSupported.
 */
package com.brabenor.wpt.extensions

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.functions.Function1

/**
 * Shared redirect, initially null, passed to every PatchProxy.proxy call in this file.
 */
var changeQuickRedirect: ChangeQuickRedirect? = null

fun View.onSafeClick(onClick: (View) -> Unit) {
    if (PatchProxy.proxy(
            arrayOf(
                this,
                onClick
            ), null, changeQuickRedirect, true, 2255, arrayOf(
                View::class.java,
                Function1::class.java
            ), Void.TYPE
        ).isSupported
    ) return
    // This replaces any listener already on the view. Taps within 800 ms of an accepted one are
    // dropped, because onTooFrequent is not overridden.
    setOnClickListener(object : ThrottleClickListener(800L) {

        override fun onValidClick(v: View) {
            if (PatchProxy.proxy(
                    arrayOf(
                        v
                    ), this, changeQuickRedirect, false, 2269, arrayOf(
                        View::class.java
                    ), Void.TYPE
                ).isSupported
            ) return
            onClick.invoke(v)
        }

    })
}
