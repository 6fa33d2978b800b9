/*
 * Builds a row that holds two vertical RecyclerViews: a one-entry expandable header above a
 * caller-supplied list. Every bind builds a new ExpandableGroup whose parent is an
 * ExpandableHeaderItem and whose child is a TextItem. Tapping the header's button shows or hides
 * that text. Both lists get the same optional touch listener, and unbind removes it again.
 */
package com.miretro.streammagic.library.groupie

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemExpandingCarouselBinding
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

/**
 * listAdapter is owned by the caller and is attached to the lower list as it is, so changes made
 * to it later show up in that list.
 */
class ExpandingHeaderListItem(
    private val titleResId: Int,
    val listAdapter: GroupAdapter<com.xwray.groupie.GroupieViewHolder>,
    val expandedTextResId: Int
) : BindableItem<ItemExpandingCarouselBinding>() {

    private var onTouchListener: View.OnTouchListener? = null

    /**
     * This constructor takes the text id before the adapter, the reverse of the primary
     * constructor, and it also sets the touch listener.
     */
    constructor(
        titleResId: Int,
        expandedTextResId: Int,
        carouselAdapter: GroupAdapter<com.xwray.groupie.GroupieViewHolder>,
        onTouchListener: View.OnTouchListener?
    ) : this(titleResId, carouselAdapter, expandedTextResId) {
        this.onTouchListener = onTouchListener
    }

    override fun getLayout(): Int = R.layout.item_expanding_carousel

    override fun bind(viewBinding: ItemExpandingCarouselBinding, position: Int) {
        // The ExpandableGroup constructor registers itself with the ExpandableHeaderItem, which
        // gives the header's click handler a group to toggle. Because the group is new on each
        // bind, it starts collapsed every time the row is bound.
        val headerGroup = ExpandableGroup(ExpandableHeaderItem(titleResId))
        headerGroup.add(TextItem(expandedTextResId))

        val headerAdapter = GroupAdapter<GroupieViewHolder<*>>()
        headerAdapter.add(headerGroup)

        viewBinding.carouselHeaderRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = headerAdapter
            // A null listener is allowed and simply leaves the view with no touch listener.
            setOnTouchListener(onTouchListener)
        }

        viewBinding.carouselRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = listAdapter
            setOnTouchListener(onTouchListener)
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemExpandingCarouselBinding>) {
        super.unbind(viewHolder)

        // Detaching the listeners here stops a recycled view from keeping a listener supplied for
        // an earlier item.
        viewHolder.binding?.carouselHeaderRecyclerView?.setOnTouchListener(null)
        viewHolder.binding?.carouselRecyclerView?.setOnTouchListener(null)
    }

    override fun initializeViewBinding(view: View) = ItemExpandingCarouselBinding.bind(view)

}
