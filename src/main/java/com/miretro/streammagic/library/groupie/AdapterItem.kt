/*
 * Wraps an existing RecyclerView adapter as one Groupie row whose layout holds a nested
 * RecyclerView. bind attaches the adapter with a fresh vertical LinearLayoutManager, and unbind
 * detaches it, so a recycled row view does not keep the adapter attached.
 */
package com.miretro.streammagic.library.groupie

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemRecyclerviewBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

class AdapterItem(private val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) : BindableItem<ItemRecyclerviewBinding>() {
    override fun initializeViewBinding(view: View): ItemRecyclerviewBinding {
        return ItemRecyclerviewBinding.bind(view)
    }

    override fun bind(binding: ItemRecyclerviewBinding, position: Int) {
        with(binding) {
            recyclerView.layoutManager = LinearLayoutManager(root.context)
            recyclerView.adapter = adapter
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemRecyclerviewBinding>) {
        super.unbind(viewHolder)
        // Setting null unregisters the inner RecyclerView from the adapter, so the adapter can be
        // attached to another view without a stale list still observing it.
        viewHolder.binding.recyclerView.adapter = null
    }

    override fun getLayout(): Int {
        return R.layout.item_recyclerview
    }
}
