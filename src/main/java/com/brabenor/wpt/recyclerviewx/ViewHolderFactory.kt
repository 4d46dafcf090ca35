/*
 * Base for factories whose subclass builds a ViewHolderX for a parent ViewGroup, paired with the
 * holder's Class.
 */
package com.brabenor.wpt.recyclerviewx

import android.view.ViewGroup
import com.meituan.robust.ChangeQuickRedirect

/**
 * vh 工厂类
 */

abstract class ViewHolderFactory<T, VH : ViewHolderX<T>> {
    /**
     * 获取当前adapter的ViewHolderX泛型
     */
    var viewHolderClass: Class<VH>? = null
        /**
         * Only code in this module can assign it, and it stays null until then.
         */
        internal set

    /**
     * 自定义的创建ViewHolder
     */
    abstract fun createViewHolder(parent: ViewGroup): VH

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
