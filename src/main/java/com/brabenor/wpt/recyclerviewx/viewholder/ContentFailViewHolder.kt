/*
 * Shows a fixed load-failed retry message for a Status in an item whose root is a TextView, and
 * forwards taps on the item to status.clickListener with status.value. After the Robust hook
 * declines, parse rewrites the text and the listener on every bind and ignores payloads.
 */
package com.brabenor.wpt.recyclerviewx.viewholder

import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.brabenor.wpt.recyclerviewx.Status
import com.brabenor.wpt.recyclerviewx.ViewHolderX

/**
 * 内容区错误
 */

@Keep
class ContentFailViewHolder(itemView: View) : ViewHolderX<Status>(itemView) {

    /**
     * itemView must itself be a TextView; any other root throws ClassCastException when the holder
     * is created.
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
                3872,
                arrayOf(Status::class.java, MutableList::class.java),
                Void.TYPE
            )
                .isSupported
        ) {
            return
        }
        textView.text = "加载失败,点击重试"
        // The listener captures this bind's Status, and rebinding replaces it, so an old Status is
        // never reported from a reused holder.
        itemView.setOnClickListener(ContentFailClickListener(status))
    }

    class ContentFailClickListener(private val status: Status?) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (PatchProxy.proxy(
                    arrayOf(
                        view
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    3873,
                    arrayOf(View::class.java),
                    Void.TYPE
                )
                .isSupported
            ) {
                return
            }
            // A null status or a null clickListener makes the tap a no-op.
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
