/*
 * A Groupie list row that shows a fixed string. The adapter inflates item_audio_settings_text and
 * binds it through the generated view binding.
 */
package com.miretro.streammagic.home.audiosettings

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemAudioSettingsTextBinding
import com.xwray.groupie.viewbinding.BindableItem

class AudioSettingsTextItem(private val text: String) : BindableItem<ItemAudioSettingsTextBinding>() {

    override fun initializeViewBinding(view: View): ItemAudioSettingsTextBinding {
        return ItemAudioSettingsTextBinding.bind(view)
    }

    override fun bind(viewBinding: ItemAudioSettingsTextBinding, position: Int) {
        // The text is set on every bind, so a recycled view always shows this item's text.
        viewBinding.audioSettingsText.text = text
    }

    override fun getLayout(): Int {
        return R.layout.item_audio_settings_text
    }
}
