/*
 * Renders a hub section header with a title and icon, and lets its learn-more button expand or
 * collapse the ExpandableGroup that owns it. Groupie hands the group in through
 * setExpandableGroup, and bind wires the button to that stored group.
 */
package com.miretro.streammagic.home.hub.groupie

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemHeaderHubBinding
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.viewbinding.BindableItem

class HubHeaderItem(
    @StringRes private val titleStringResId: Int,
    @DrawableRes private val iconDrawableResId: Int
) : BindableItem<ItemHeaderHubBinding>(), ExpandableItem {

    /**
     * Stays null until the item is placed in an ExpandableGroup; until then, tapping the button
     * does nothing.
     */
    private var expandableGroup: ExpandableGroup? = null

    override fun bind(viewBinding: ItemHeaderHubBinding, position: Int) {
        viewBinding.hubHeaderTitle.setText(titleStringResId)
        viewBinding.hubHeaderTitleIconImageView.setImageResource(iconDrawableResId)
        // The null-safe call keeps a tap before setExpandableGroup from crashing.
        viewBinding.hubHeaderLearnMoreImageButton.setOnClickListener { expandableGroup?.onToggleExpanded() }
    }

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        this.expandableGroup = onToggleListener
    }

    override fun initializeViewBinding(view: View): ItemHeaderHubBinding = ItemHeaderHubBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_header_hub
}
