/*
 * Footer holder that shows fixed no-more-data text in an item whose root is a TextView. parse
 * leaves the Status and payloads unused and sets no click listener, and the Robust hook may take
 * over parse first.
 */
package com.brabenor.wpt.recyclerviewx.viewholder

import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.brabenor.wpt.recyclerviewx.Status
import com.brabenor.wpt.recyclerviewx.ViewHolderX

@Keep
class FooterEndViewHolder(itemView: View) : ViewHolderX<Status>(itemView) {

    /**
     * Casting itemView requires the root view to be a TextView; anything else fails at
     * construction.
     */
    private var textView: TextView = itemView as TextView
    override fun parse(status: Status, payloads: List<Any>) {
        if (PatchProxy.proxy(
                arrayOf(
                    status, payloads
                ),
                this,
                changeQuickRedirect,
                false,
                3875,
                arrayOf(Status::class.java, MutableList::class.java),
                Void.TYPE
            )
            .isSupported
        ) {
            return
        }
        textView.text = "没有更多"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
