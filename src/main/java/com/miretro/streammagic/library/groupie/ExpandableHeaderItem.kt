/*
 * Defines the collapsible header row used at the top of an expandable section. Groupie's
 * ExpandableGroup hands itself to the item through setExpandableGroup. Each bind shows the title
 * and subscribes to clicks on the image button, and each click toggles that group. unbind clears
 * the click subscriptions, so a recycled view doesn't toggle a group it no longer shows.
 */
package com.miretro.streammagic.library.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemExpandableHeaderBinding
import com.jakewharton.rxbinding3.view.clicks
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable

class ExpandableHeaderItem(private val titleStringResId: Int) : BindableItem<ItemExpandableHeaderBinding>(), ExpandableItem {

    private val compositeDisposable = CompositeDisposable()
    /**
     * Stays null until an ExpandableGroup is built around this item, and clicks before then do
     * nothing because of the safe call.
     */
    private var expandableGroup: ExpandableGroup? = null

    override fun getLayout(): Int = R.layout.item_expandable_header

    override fun bind(viewBinding: ItemExpandableHeaderBinding, position: Int) {
        viewBinding.expandableHeaderTitleTextView.setText(titleStringResId)

        compositeDisposable.add(
            viewBinding.expandableHeaderLearnMoreImageButton.clicks().subscribe {
                expandableGroup?.onToggleExpanded()
            }
        )
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemExpandableHeaderBinding>) {
        super.unbind(viewHolder)

        // clear() disposes the current subscriptions but leaves the container usable, so the next
        // bind can add a new one.
        compositeDisposable.clear()
    }

    override fun initializeViewBinding(view: View) = ItemExpandableHeaderBinding.bind(view)

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        this.expandableGroup = onToggleListener
    }

}
