/*
 * A RecyclerView adapter takes its rows from an AdapterDataSource and resolves view types per
 * item. getItemViewType maps an item's class name to a DelegateResolver, its delegate to a
 * ViewHolderFactory, and the factory's holder class to an int view type, caching the factory under
 * that type. onCreateViewHolder builds holders from that cache, so getItemViewType must have run
 * for the type first. Binding goes through ViewHolderX.parseCast, and each attached row's position
 * is passed to PagingTrigger.
 */
package com.brabenor.wpt.recyclerviewx

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

internal class RecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var dataSource: AdapterDataSource
    /**
     * Keyed by the exact runtime class name, so a subclass of a registered item class needs its
     * own entry.
     */
    private lateinit var transformerStoreMap: HashMap<String, DelegateResolver>

    // viewHolder 与对应的 viewType
    private lateinit var viewTypeMap: HashMap<Class<out ViewHolderX<*>>, Int>

    // viewType 与对应的 viewHolder generator
    private lateinit var generatorMap: HashMap<Int, ViewHolderFactory<*, *>>
    private lateinit var pagingTrigger: PagingTrigger

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A full bind passes an empty payload list; holders that are not ViewHolderX are not
        // bound.
        val item = getItem(position) ?: throw NullPointerException("getItem position:$position is null")
        if (holder is ViewHolderX<*>) {
            holder.parseCast(item, arrayListOf())
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // RecyclerView sends an empty payload list for a full rebind, so that case reuses the full
        // bind; otherwise the payloads go to parse for a partial update.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val item = getItem(position) ?: throw NullPointerException("getItem position:$position is null")
            if (holder is ViewHolderX<*>) {
                holder.parseCast(item, payloads)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Present only for view types already returned by getItemViewType, which stores the
        // factory here.
        val generator = generatorMap[viewType]
            ?: throw RuntimeException("onCreateViewHolder generator is null")
        return generator.createViewHolder(parent)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // layoutPosition reflects the last layout pass, and PagingTrigger compares it against the
        // last index of currentList.
        pagingTrigger.onItemAttached(holder.layoutPosition, dataSource)
    }

    override fun getItemCount(): Int {
        return dataSource.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) ?: throw NullPointerException("getItem on position:$position is null")

        val transformerStore = transformerStoreMap[item.javaClass.name]
            ?: throw NullPointerException("getItemViewType transformerStore is null")

        val transformer = transformerStore.findDelegate(item)
            ?: throw NullPointerException("getItemViewType transformer is null")

        val generator = transformer.getGenerator(item)

        // Factories with the same holder class share one view type; a holder class missing from
        // viewTypeMap fails here.
        val viewType = generator.viewHolderClass?.let { viewTypeMap[it] }
            ?: throw NullPointerException("getItemViewType viewType is null")

        // The first factory seen for a view type is kept and later ones are ignored, so all
        // factories producing one holder class must build equivalent holders.
        if (!generatorMap.containsKey(viewType)) {
            generatorMap[viewType] = generator
        }
        return viewType
    }

    private fun getItem(position: Int): Any? {
        return dataSource.currentList[position]
    }

    private class DiffCallback(val adapter: RecyclerViewAdapter) :
        DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            adapter.dataSource.oldList
            throw NullPointerException()
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            adapter.dataSource.oldList
            throw NullPointerException()
        }

        override fun getOldListSize(): Int {
            // The old size is the row count before the last submitList; the new size is the
            // current count.
            return adapter.dataSource.oldList.size
        }

        override fun getNewListSize(): Int {
            return adapter.dataSource.newList.size
        }
    }

    private class ListUpdateListener(private val adapter: RecyclerViewAdapter) : ListUpdateCallback {
        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.dataSource.hasPendingChanges()
            throw NullPointerException()
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter.dataSource.hasPendingChanges()
            throw NullPointerException()
        }

        override fun onInserted(position: Int, count: Int) {
            adapter.dataSource.hasPendingChanges()
            throw NullPointerException()
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter.dataSource.hasPendingChanges()
            throw NullPointerException()
        }
    }
}
