/*
 * A Groupie list row that shows a heading. getLayout names the layout, initializeViewBinding binds
 * it, and bind fills in the heading.
 */
package com.miretro.streammagic.library.qobuz.tracks.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemQobuzTrackDetailsHeadingBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * text is a string resource id, not literal text.
 */
class TrackDetailsHeadingItem(val text: Int) : BindableItem<ItemQobuzTrackDetailsHeadingBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_qobuz_track_details_heading
    }

    override fun initializeViewBinding(view: View): ItemQobuzTrackDetailsHeadingBinding {
        return ItemQobuzTrackDetailsHeadingBinding.bind(view)
    }

    override fun bind(viewBinding: ItemQobuzTrackDetailsHeadingBinding, position: Int) {
        // setText with an Int looks up the resource.
        viewBinding.qobuzHeadingTextView.setText(text)
    }

}
