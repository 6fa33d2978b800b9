/*
 * Shows one audio output as a radio button row. Its label, selected state and start-side icon all
 * come from the AudioOutput held by the item. The class is open and audioOutput is public, so
 * callers can read back which output a row stands for.
 */
package com.miretro.streammagic.home.audiooutput.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemAudioOutputChoiceBinding
import com.miretro.streammagic.smoip.model.AudioOutput
import com.xwray.groupie.viewbinding.BindableItem

open class AudioOutputItem(
    val audioOutput: AudioOutput
) : BindableItem<ItemAudioOutputChoiceBinding>() {

    /********************************* METHOD ********************************/

    override fun bind(binding: ItemAudioOutputChoiceBinding, position: Int) {
        // The localized name is shown when present, otherwise the plain name.
        binding.audioOutputRadioButton.text = audioOutput.name_locale ?: audioOutput.name
        // A null current counts as not selected.
        binding.audioOutputRadioButton.isChecked = audioOutput.current ?: false
        // Only the start drawable is set. Any type other than the four listed strings falls back
        // to the speaker A icon.
        binding.audioOutputRadioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
            when (audioOutput.type) {
                "speaker.a" -> R.drawable.ic_speaker_output_a
                "speaker.b" -> R.drawable.ic_speaker_output_b
                "speaker.a_b" -> R.drawable.ic_speaker_output_ab
                "headphones" -> R.drawable.ic_speaker_output_headphone
                else -> R.drawable.ic_speaker_output_a
            }, 0, 0, 0
        )
    }

    /********************************* OVERRIDE ********************************/

    override fun getLayout(): Int = R.layout.item_audio_output_choice

    override fun initializeViewBinding(view: View): ItemAudioOutputChoiceBinding = ItemAudioOutputChoiceBinding.bind(view)

}
