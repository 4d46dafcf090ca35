/*
 * Subclasses BaseViewHolder without adding constructors or members of its own.
 */
package com.cyrolix.master.client.base

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

class BaseViewHolderExt(view: View) : BaseViewHolder(view) {
}
