/*
 * Footer holder that shows fixed loading text in a TextView found by ResourceIds.textView. Unlike
 * the content loading holder, it also forwards taps to status.clickListener with status.value, so
 * taps during loading still reach the Status's callback. The Robust hook is checked before both
 * the bind and the click.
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

@Keep
class FooterLoadingViewHolder(itemView: View) : ViewHolderX<Status>(itemView) {

    /**
     * Found once at construction, so the item layout must contain a TextView with this id.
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
                3878,
                arrayOf(Status::class.java, MutableList::class.java),
                Void.TYPE
            )
            .isSupported
        ) {
            return
        }
        textView.text = "加载中..."
        // Each bind sets a new listener holding this bind's Status, replacing any earlier one.
        itemView.setOnClickListener(FooterLoadingClickListener(status))
    }

    class FooterLoadingClickListener(private val status: Status?) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (PatchProxy.proxy(
                    arrayOf(
                        view
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    3879,
                    arrayOf(View::class.java),
                    Void.TYPE
                )
                .isSupported
            ) {
                return
            }
            // A null status or clickListener turns the tap into a no-op.
            status?.clickListener?.onClick(status.value)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
