/*
 * Binds a card that holds two nested RecyclerViews. The vertical list holds an expandable header
 * whose only child is a text item, and the horizontal carousel uses an adapter and decoration
 * supplied by the caller. Each bind builds a new header adapter, while the carousel adapter and
 * decoration are the same objects on every bind. The optional touch listener is set only through
 * the secondary constructor and is applied to both lists.
 */
package com.miretro.streammagic.home.hub.groupie

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miretro.streammagic.R
import com.miretro.streammagic.library.groupie.TextItem
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

class ExpandingHeaderCarouselItem(
    @StringRes private val titleResId: Int,
    private val carouselDecoration: RecyclerView.ItemDecoration,
    private val carouselAdapter: GroupAdapter<GroupieViewHolder>,
    @StringRes val expandedTextResId: Int,
    @DrawableRes private val iconDrawableResId: Int
) : Item() {
    /**
     * Stays null with the primary constructor; setOnTouchListener(null) then clears any listener a
     * recycled view still holds.
     */
    private var onTouchListener: View.OnTouchListener? = null

    /**
     * Takes the same values in a different order, plus the touch listener.
     */
    constructor(
        @StringRes titleResId: Int,
        @StringRes expandedTextResId: Int,
        @DrawableRes iconDrawableResId: Int,
        carouselDecoration: RecyclerView.ItemDecoration,
        carouselAdapter: GroupAdapter<GroupieViewHolder>,
        onTouchListener: View.OnTouchListener?
    ) : this(titleResId, carouselDecoration, carouselAdapter, expandedTextResId, iconDrawableResId) {
        this.onTouchListener = onTouchListener
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // A new ExpandableGroup is made on each bind, so expansion from an earlier bind is not
        // carried over.
        val headerItem = HubHeaderItem(titleResId, iconDrawableResId)
        val expandableGroup = ExpandableGroup(headerItem).apply {
            add(TextItem(expandedTextResId))
        }
        val headerAdapter = GroupAdapter<GroupieViewHolder>().apply {
            add(expandableGroup)
        }

        viewHolder.containerView.findViewById<RecyclerView>(R.id.carousel_header_recyclerView).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = headerAdapter
            setOnTouchListener(onTouchListener)
        }

        viewHolder.containerView.findViewById<RecyclerView>(R.id.carousel_recyclerView).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = carouselAdapter
            setOnTouchListener(onTouchListener)
            // Removing first stops a recycled view that already has this decoration from getting
            // it twice and doubling its effect; removing a decoration that is not attached does
            // nothing.
            removeItemDecoration(carouselDecoration)
            addItemDecoration(carouselDecoration)
        }
    }

    override fun getLayout(): Int { return R.layout.item_expanding_carousel }
}
