/*
 * Shows a list of text rows in a bottom-themed dialog through a RecyclerView adapter. Each row
 * carries its own text color. The click listener decides per click whether the dialog closes:
 * returning true dismisses it, while returning false or having no listener leaves it open.
 */
package com.brabenor.wpt.lib.uikit.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabenor.wpt.lib.uikit.LayoutIds
import com.brabenor.wpt.lib.uikit.UikitResourceIds

class FancyListBottomDialog : SimpleFancyDialog() {
    private var listener: OnItemClickListener? = null
    private var items: List<ItemData>? = null

    /**
     * Call before the adapter binds; getItemCount and onBindViewHolder read items with !! and
     * throw while it is null.
     */
    fun setItems(items: List<ItemData>) {
        this.items = items
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: ItemData): Boolean
    }

    class ItemData(_text: String, _textColor: Int) {
        val text: String
        val textColor: Int

        init {
            this.text = _text
            this.textColor = _textColor
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Null when the row layout lacks the item id, in which case binding leaves the row blank.
         */
        val textView: TextView? = itemView.findViewById(UikitResourceIds.fancyTvItem)
    }

    /**
     * Inner so rows can reach the dialog's items, listener and dismiss.
     */
    inner class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {

        override// 创建新View，被LayoutManager所调用
        fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.fancy_item_dialog_bottom_list, parent, false)
            return ItemViewHolder(view)
        }

        override// 绑定View，这里是根据返回的这个position的字符串，来设置相应的holder
        fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items!![position]
            if (holder.textView != null) {
                holder.textView.text = item.text
            }
            if (holder.textView != null) {
                holder.textView.setTextColor(item.textColor)
            }
            if (holder.textView != null) {
                holder.textView.setOnClickListener {
                    // The listener is read at click time, so one set after binding still applies;
                    // position is the value captured at bind.
                    val listener = this@FancyListBottomDialog.listener
                    if (listener != null) {
                        if (listener.onItemClick(position, item)) {
                            dismiss()
                        }
                    }
                }
            }
        }

        override// 获取数据的数量
        fun getItemCount(): Int {
            return items!!.size
        }
    }
}
