/*
 * Footer holder that shows fixed load-failed retry text on an item whose root is a TextView and,
 * on tap, passes status.value to status.clickListener. The bind and the click each go through the
 * Robust hook first, which can replace them, and payloads are ignored.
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
class FooterFailViewHolder(itemView: View) : ViewHolderX<Status>(itemView) {

    /**
     * Throws ClassCastException at construction unless itemView is a TextView.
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
                3876,
                arrayOf(Status::class.java, MutableList::class.java),
                Void.TYPE
            )
            .isSupported
        ) {
            return
        }
        textView.text = "加载失败,点击重试"
        // A fresh listener on each bind replaces the previous one, so the tap always uses the
        // Status of the latest bind.
        itemView.setOnClickListener(FooterFailClickListener(status))
    }

    /**
     * Holds the Status it was built with; it may be null, which the click handler tolerates.
     */
    class FooterFailClickListener(private val status: Status?) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (PatchProxy.proxy(
                    arrayOf(
                        view
                    ),
                    this,
                    changeQuickRedirect,
                    false,
                    3877,
                    arrayOf(View::class.java),
                    Void.TYPE
                )
                .isSupported
            ) {
                return
            }
            // With a null status or clickListener, the tap does nothing.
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
