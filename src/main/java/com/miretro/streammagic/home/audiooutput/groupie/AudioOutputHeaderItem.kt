/*
 * Binds a header row for the audio output list: a title string, a subtitle given as a string
 * resource id, and an icon chosen from the unit's model. The item keeps its three values from
 * construction and only copies them into the view when Groupie calls bind.
 */
package com.miretro.streammagic.home.audiooutput.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemAudioOutputHeaderBinding
import com.miretro.streammagic.model.data.SMoIPUnit
import com.miretro.streammagic.utils.UnitIconUtils
import com.xwray.groupie.viewbinding.BindableItem

class AudioOutputHeaderItem(private val title: String, private val subTitle: Int,
                            private val unit: SMoIPUnit?) :
    BindableItem<ItemAudioOutputHeaderBinding>() {

    /********************************* METHOD ********************************/

    override fun bind(viewBinding: ItemAudioOutputHeaderBinding, position: Int) {
        viewBinding.audioOutputHeaderTitleTextView.setText(title)
        // subTitle is an Int, so TextView resolves it as a string resource id rather than showing
        // the number.
        viewBinding.audioOutputHeaderSubtitleTextView.setText(subTitle)
        viewBinding.audioOutputHeaderIconImageView.setImageResource(
            UnitIconUtils.getUnitIcon(
                unit?.model
            )
        )
    }

    /********************************* OVERRIDE ********************************/

    override fun getLayout(): Int = R.layout.item_audio_output_header

    override fun initializeViewBinding(view: View): ItemAudioOutputHeaderBinding =
        ItemAudioOutputHeaderBinding.bind(view)

}
