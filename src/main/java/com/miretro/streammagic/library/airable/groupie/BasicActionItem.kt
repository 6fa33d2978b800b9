/*
 * Shows a BasicActionWithId as a library-track row: the action's title, an optional subtitle, and
 * an icon chosen by AirableIconLookup from the action id and the service. The interaction button
 * is hidden. The item sets up no tap handling and holds no subscriptions to release.
 */
package com.miretro.streammagic.library.airable.groupie

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemLibraryTrackBinding
import com.miretro.streammagic.library.airable.model.BasicActionWithId
import com.miretro.streammagic.library.airable.utils.AirableIconLookup
import com.xwray.groupie.viewbinding.BindableItem

class BasicActionItem(val action: BasicActionWithId, val subtitle: String? = null, val service: String? = null)
    : BindableItem<ItemLibraryTrackBinding>() {

    override fun initializeViewBinding(view: View): ItemLibraryTrackBinding {
        return ItemLibraryTrackBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_library_track
    }

    override fun bind(viewBinding: ItemLibraryTrackBinding, position: Int) {

        viewBinding.titleTextView.text = action.basicAction.title
        // A null subtitle becomes empty text, and any blank subtitle (null, empty or spaces only)
        // hides the line.
        viewBinding.subtitleTextView.text = subtitle ?: ""
        viewBinding.subtitleTextView.visibility = if (!subtitle.isNullOrBlank()) VISIBLE else GONE
        viewBinding.thumbnailImageView.visibility = VISIBLE
        viewBinding.thumbnailImageView.setImageResource(AirableIconLookup.get(action.id, service))
        viewBinding.interactionImageButton.visibility = GONE
    }
}
