/*
 * Groupie row with a title, an optional leading icon and an optional trailing button above a
 * horizontal list. The list is fed by carouselAdapter, which the caller owns and fills. The item
 * keeps the adapter, decoration and listeners and applies them in bind to whatever recycled view
 * Groupie passes. For that reason each optional part has both a show branch and a hide branch.
 */
package com.miretro.streammagic.home.hub.groupie

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemCarouselBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem

class CarouselItem(@StringRes private val titleResId: Int,
                   @DrawableRes private val iconResId: Int?,
                   private val carouselDecoration: RecyclerView.ItemDecoration,
                   private val carouselAdapter: GroupAdapter<GroupieViewHolder> = GroupAdapter<GroupieViewHolder>(),
                   private val onTouchListener: View.OnTouchListener? = null,
                   @StringRes private val buttonTextResId: Int? = null,
                   private val onButtonClickListener: View.OnClickListener? = null
) : BindableItem<ItemCarouselBinding>() {

    override fun initializeViewBinding(view: View): ItemCarouselBinding {
        return ItemCarouselBinding.bind(view)
    }

    override fun bind(viewBinding: ItemCarouselBinding, position: Int) {
        viewBinding.carouselTitleTextView.setText(titleResId)

        // Titles can optionally have icons. If present, they appear to the left of the title.
        if (iconResId != null) {
            viewBinding.carouselTitleIconImageView.setImageResource(iconResId)
            viewBinding.carouselTitleIconImageView.visibility = View.VISIBLE
        } else {
            // When the icon is shown, visibility is set above, so a recycled view does not stay
            // hidden.
            viewBinding.carouselTitleIconImageView.visibility = View.GONE
        }

        // Titles can optionally have button controls. If present, they appear to the right of the title.
        if (buttonTextResId != null) {
            viewBinding.carouselButton.setText(buttonTextResId)
            viewBinding.carouselButton.visibility = View.VISIBLE
            // A null listener leaves the button with no click handler.
            viewBinding.carouselButton.setOnClickListener(onButtonClickListener)
        } else {
            viewBinding.carouselButton.visibility = View.GONE
        }

        viewBinding.carouselRecyclerView.run {
            // A fresh horizontal, non-reversed layout manager is attached on every bind.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = carouselAdapter
            // Passing null clears any touch listener left on a recycled view.
            setOnTouchListener(onTouchListener)
            // Removing the decoration first stops it from being added twice when the same view is
            // bound again. Removing one that is not attached has no effect.
            removeItemDecoration(carouselDecoration)
            addItemDecoration(carouselDecoration)
        }
    }

    override fun getLayout(): Int = R.layout.item_carousel
}
