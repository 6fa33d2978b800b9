/*
 * Base for general-settings rows: subclasses supply a title string resource, an icon drawable and
 * an optional subtitle, and bind renders them into a shared layout.
 */
package com.miretro.streammagic.home.generalsettings.listitems

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemEditSourcesSourceBinding
import com.xwray.groupie.viewbinding.BindableItem

abstract class GeneralSettingsListItem : BindableItem<ItemEditSourcesSourceBinding>() {
    override fun bind(viewBinding: ItemEditSourcesSourceBinding, position: Int) {
        viewBinding.sourceTitleTextView.setText(title)
        viewBinding.sourceSubtitleTextView.apply {
            // A null subtitle hides the view; subclasses filling it asynchronously make it visible
            // again after calling super.bind.
            visibility = if (subTitle != null) View.VISIBLE else View.GONE
            text = subTitle
        }
        // The layout's right arrow is always hidden for these rows.
        viewBinding.sourceRightArrowImageView.visibility = View.GONE
        viewBinding.sourceThumbnailImageView.setImageResource(image)
    }

    override fun getLayout(): Int {
        return R.layout.item_edit_sources_source
    }

    override fun initializeViewBinding(view: View): ItemEditSourcesSourceBinding {
        return ItemEditSourcesSourceBinding.bind(view)
    }

    abstract val title: Int

    abstract val image: Int

    abstract val subTitle: String?
}
