/*
 * Shows one radio station as a list row. bind loads the station logo with Picasso, fitted inside
 * the view with the radio icon as a placeholder, and then sets the station name. The class is open
 * so other items can extend it.
 */
package com.miretro.streammagic.home.radio.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemRadioBinding
import com.miretro.streammagic.radio.model.data.Radio
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem

open class RadioItem(val radio: Radio) : BindableItem<ItemRadioBinding>() {

    override fun bind(viewBinding: ItemRadioBinding, position: Int) {
        Picasso.get()
            .load(radio.image)
            .fit()
            .centerInside()
            .placeholder(R.drawable.ic_input_radio)
            .into(viewBinding.radioLogo)
        viewBinding.radioName.text = radio.title
    }

    override fun initializeViewBinding(view: View): ItemRadioBinding = ItemRadioBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_radio
}
