package com.cyrolix.master.client.base

import com.chad.library.adapter.base.BaseViewHolder

/**
 * Passes null to the BaseViewHolder constructor, and the constructor is protected, so only
 * subclasses can create instances.
 */
class BaseViewHolderExt protected constructor(): BaseViewHolder(null) {
}
