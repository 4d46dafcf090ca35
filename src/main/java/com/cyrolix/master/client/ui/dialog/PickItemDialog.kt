/*
 * Shows a single-choice list in a dialog with a bottom animation style. setup stores the title and
 * callback and wraps each string in a PickPair that is flagged when it equals the chosen value.
 * onViewCreated then binds those pairs into a RecyclerView with check icons. Tapping a row passes
 * that row's string to the callback and dismisses the dialog. setup must run before the view is
 * created, because the items are read only in onViewCreated.
 */
package com.cyrolix.master.client.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseViewHolderExt
import com.brabenor.wpt.lib.widgets.BaseSimpleAdapter
import com.brabenor.wpt.lib.widgets.dialog.BaseDialogFragmentSupport
import com.brabenor.wpt.util.CommonUtils

class PickItemDialog : BaseDialogFragmentSupport() {
    private var title: CharSequence = ""
    private var items: List<PickPair>? = null
    private var checkedValue = ""
    private var callback: Function1<String, Unit>? = null

    override fun getAnimationRes(): Int =
        R.style.dlg_bottom_style

    override fun getLayoutRes(): Int =
        R.layout.dialog_pick_item

    fun setup(title: CharSequence, items: List<String>, checked: String, callback: Function1<String, Unit>?): PickItemDialog {
        this.title = title
        // Every entry equal to checked is flagged. For example, ["A","B","A"] with "A" gives true,
        // false, true.
        this.items = items.map { PickPair(it, it == checked) }
        this.checkedValue = checked
        this.callback = callback
        return this
    }

    /**
     * Recomputes the flag on every item. The adapter is not notified here, so the new flags only
     * show when rows are bound again.
     */
    fun setChecked(checked: String) {
        checkedValue = checked
        items?.forEach { item ->
            item.second = item.first == checkedValue
        }
    }

    /**
     * Left empty because all binding happens in onViewCreated.
     */
    public override fun setupView(view: View?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<TextView>(R.id.tv_title)
        title.setText(this.title)
        val items = this.items
        if (items != null) {
            // Limit the list height when there are more than four entries
            if (items.size > 4) {
                // With five or more items the list is fixed at 250dp, converted to pixels. With
                // four or fewer it keeps its layout height.
                view.findViewById<View>(R.id.list_view).layoutParams.height =
                    CommonUtils.dpToPx(
                        this.context,
                        250.0f
                    )
            }
        }
        view.findViewById<RecyclerView>(R.id.list_view).layoutManager =
            LinearLayoutManager(this.context)
        // The adapter gets the same list object, so flags changed by setChecked are seen on the
        // next bind.
        val adapter: BaseSimpleAdapter<*, *> = object : BaseSimpleAdapter<PickPair?, BaseViewHolderExt?>(
            this.context,
            R.layout.item_pick,
            this.items
        ) {
            // Rows are left unbound when either the holder or the item is null.
            override fun convertItem(viewHolder: BaseViewHolderExt?, item: PickPair?) {
                if (viewHolder != null) {
                    if (item != null) {
                        viewHolder.setText(R.id.tv_item, item.first)
                        viewHolder.setImageResource(
                            R.id.iv_check,
                            if (item.second) R.mipmap.round_cheked else R.mipmap.round_unchecked
                        )
                    }
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            public override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, pos: Int) {
                val cb = callback
                if (cb != null) {
                    // pos indexes this.items. If the list is null, the callback receives an empty
                    // string.
                    cb.invoke(this@PickItemDialog.items?.get(pos)?.first ?: "")
                }
                // The dialog dismisses after every tap, even when no callback is set.
                dismissDialog()
            }
        })
        val listView = view.findViewById<View>(R.id.list_view)
        (listView as RecyclerView).adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Equality and hashing use both fields. Because second is mutable, the hash of a pair changes
     * when setChecked runs.
     */
    class PickPair(val first: String, var second: Boolean) {
        override operator fun equals(other: Any?): Boolean {
            if (this !== other) {
                if (other is PickPair) {
                    if (first == other.first && second == other.second) {
                        return true
                    }
                }
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result: Int
            result = first.hashCode()
            // For example, ("A", true) hashes to "A".hashCode() * 31 + 1, and ("A", false) adds 0
            // instead.
            result = result * 31 + if (second) 1 else 0
            return result
        }

        override fun toString(): String {
            return "PickPair(first=" + first + ", second=" + second + ")"
        }
    }
}
