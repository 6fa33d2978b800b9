/*
 * A Groupie list row that shows a subheading. getLayout names the layout, initializeViewBinding
 * binds it, and bind writes the literal string into the text view.
 */
package com.miretro.streammagic.library.qobuz.tracks.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemQobuzTrackDetailsSubheadingBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Unlike the heading item, text here is a ready-made String rather than a resource id.
 */
class TrackDetailsSubheadingItem(val text: String) : BindableItem<ItemQobuzTrackDetailsSubheadingBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_qobuz_track_details_subheading
    }

    override fun initializeViewBinding(view: View): ItemQobuzTrackDetailsSubheadingBinding {
        return ItemQobuzTrackDetailsSubheadingBinding.bind(view)
    }

    override fun bind(viewBinding: ItemQobuzTrackDetailsSubheadingBinding, position: Int) {
        viewBinding.qobuzSubheadingTextView.setText(text)
    }

}
