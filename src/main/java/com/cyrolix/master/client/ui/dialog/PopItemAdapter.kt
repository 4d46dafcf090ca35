/*
 * Binds each String item into the tv_text view of an item_pop_text row, giving a plain list of
 * text choices.
 */
package com.cyrolix.master.client.ui.dialog

import com.chad.library.adapter.base.BaseViewHolder
import com.cyrolix.master.client.R
import com.brabenor.wpt.lib.widgets.BaseSimpleAdapter

class PopItemAdapter : BaseSimpleAdapter<String,BaseViewHolder>(null, R.layout.item_pop_text, null){
    override fun convertItem(holder: BaseViewHolder?, item: String?) {
        holder?.setText(R.id.tv_text, item)
    }
}
