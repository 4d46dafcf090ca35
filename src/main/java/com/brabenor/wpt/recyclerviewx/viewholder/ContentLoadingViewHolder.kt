/*
 * Shows fixed loading text for a Status in a TextView found by ResourceIds.textView inside the
 * item. Unlike the empty and failure holders, it installs no click listener and uses nothing from
 * the Status.
 */
package com.brabenor.wpt.recyclerviewx.viewholder

import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.brabenor.wpt.recyclerviewx.ResourceIds
import com.brabenor.wpt.recyclerviewx.Status
import com.brabenor.wpt.recyclerviewx.ViewHolderX

/**
 * 内容区加载中
 */
@Keep
class ContentLoadingViewHolder(itemView: View) : ViewHolderX<Status>(itemView) {

    /**
     * Looked up once at construction, so the item layout must contain a TextView with this id.
     */
    private var textView: TextView = itemView.findViewById(ResourceIds.textView)
    override fun parse(status: Status, payloads: List<Any>) {
        if (PatchProxy.proxy(
                arrayOf(
                    status, payloads
                ),
                this,
                changeQuickRedirect,
                false,
                3874,
                arrayOf(Status::class.java, MutableList::class.java),
                Void.TYPE
            )
            .isSupported
        ) {
            return
        }
        textView.text = "加载中..."
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
