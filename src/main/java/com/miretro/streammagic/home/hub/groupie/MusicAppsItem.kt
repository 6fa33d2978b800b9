/*
 * Builds a hub section made of an expandable header stacked over a horizontal carousel, each in
 * its own RecyclerView inside item_expanding_carousel. The header side is rebuilt on every bind
 * from the resource ids, while the caller supplies the carousel adapter and decoration, which are
 * reused across binds.
 */
package com.miretro.streammagic.home.hub.groupie

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemExpandingCarouselBinding
import com.miretro.streammagic.library.groupie.TextItem
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

class MusicAppsItem(
    @StringRes val titleResId: Int,
    @StringRes val expandedTextResId: Int,
    @DrawableRes val iconDrawableResId: Int,
    private val carouselDecoration: RecyclerView.ItemDecoration,
    private val carouselAdapter: GroupAdapter<GroupieViewHolder<*>>,
    private val onTouchListener: View.OnTouchListener?
) : BindableItem<ItemExpandingCarouselBinding>() {


    override fun initializeViewBinding(view: View) = ItemExpandingCarouselBinding.bind(view)

    override fun bind(viewBinding: ItemExpandingCarouselBinding, position: Int) {
        // Header
        val headerItem = HubHeaderItem(titleResId, iconDrawableResId)
        val expandableHeaderGroup = ExpandableGroup(headerItem)

        // The text is the group's only child, shown only while the header is expanded.
        expandableHeaderGroup.add(TextItem(expandedTextResId))

        // Because each bind creates a new adapter and group, a rebound row starts collapsed again.
        val headerAdapter = GroupAdapter<GroupieViewHolder<*>>()
        headerAdapter.add(expandableHeaderGroup)

        viewBinding.carouselHeaderRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = headerAdapter
            // A null listener clears any listener set before.
            setOnTouchListener(onTouchListener)
        }

        // Carousel
        viewBinding.carouselRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = carouselAdapter
            setOnTouchListener(onTouchListener)
            // Removing first keeps rebinds of a recycled view from stacking the same decoration
            // twice.
            removeItemDecoration(carouselDecoration)
            addItemDecoration(carouselDecoration)
        }
    }

    override fun getLayout() = R.layout.item_expanding_carousel
}
