/*
 * Shows one radio station as a square card in a Groupie list. bind sets the title and either loads
 * the station image with Picasso, cropped to fill the image view, or shows the radio icon when the
 * station has no image. getStation lets callers get the bound station back.
 */
package com.miretro.streammagic.home.radio.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemSquareCardBinding
import com.miretro.streammagic.radio.model.data.Radio
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem

class RadioCarouselItem(private val station: Radio) : BindableItem<ItemSquareCardBinding>() {

    override fun bind(viewBinding: ItemSquareCardBinding, position: Int) {
        viewBinding.text.text = station.title
        if (station.image != null) {
            Picasso.get()
                .load(station.image)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.ic_input_radio)
                .into(viewBinding.image)
        } else {
            // Setting the icon directly replaces whatever image the view showed before.
            viewBinding.image.setImageResource(R.drawable.ic_input_radio)
        }
    }

    override fun initializeViewBinding(view: View): ItemSquareCardBinding = ItemSquareCardBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_square_card

    fun getStation(): Radio = station
}
