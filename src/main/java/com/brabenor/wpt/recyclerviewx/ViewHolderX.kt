/*
 * Base holder: Status, Header and Footer rows get full span in a staggered grid, then the item is
 * cast to T for parse.
 */
package com.brabenor.wpt.recyclerviewx

import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

@Keep
abstract class ViewHolderX<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    internal fun parseCast(data: Any, payloads: List<Any>) {
        when (data) {
            is Status, is Header, is Footer -> {
                itemView.layoutParams?.apply {
                    when (this) {
                        is StaggeredGridLayoutManager.LayoutParams -> {
                            this.setFullSpan(true)
                        }
                    }
                }
            }
        }
        // The cast is unchecked under erasure, so a wrong item type fails only where parse uses it
        // as T.
        parse(data as T, payloads)
    }

    abstract fun parse(data: T, payloads: List<Any>)
}
