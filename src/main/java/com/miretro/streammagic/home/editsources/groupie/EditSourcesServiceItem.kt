/*
 * Shows one streaming service as a row in the edit-sources list, with its label and icon taken
 * from ServiceUtils. It reuses the source row layout but hides the subtitle and the right arrow,
 * so the row carries only a name and a logo.
 */
package com.miretro.streammagic.home.editsources.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemEditSourcesSourceBinding
import com.miretro.streammagic.smoip.model.Service
import com.miretro.streammagic.utils.ServiceUtils
import com.xwray.groupie.viewbinding.BindableItem

class EditSourcesServiceItem(
    val service: Service
) : BindableItem<ItemEditSourcesSourceBinding>() {

    override fun initializeViewBinding(view: View): ItemEditSourcesSourceBinding {
        return ItemEditSourcesSourceBinding.bind(view)
    }

    override fun bind(binding: ItemEditSourcesSourceBinding, position: Int) {
        // Set name
        binding.sourceTitleTextView.setText(ServiceUtils.getName(service))
        // The subtitle is always hidden here, whereas the source row shows it whenever its
        // settings summary is non-blank.
        binding.sourceSubtitleTextView.visibility = View.GONE

        // Set logo
        binding.sourceThumbnailImageView.setImageResource(ServiceUtils.getDrawable(service))

        // Set arrow visibility
        binding.sourceRightArrowImageView.visibility = View.GONE
    }

    override fun getLayout(): Int {
        return R.layout.item_edit_sources_source
    }

}
