/*
 * Groupie list row for one preset, showing its name, a localized subtitle formatted from its id,
 * and a thumbnail. The thumbnail is loaded through Picasso from the preset's artwork URL when one
 * is set; otherwise a local drawable is chosen. The class is open and exposes preset publicly.
 */
package com.miretro.streammagic.home.hub.groupie

import android.widget.ImageView
import android.widget.TextView
import com.miretro.streammagic.R
import com.miretro.streammagic.smoip.model.Preset
import com.miretro.streammagic.utils.InputSourceUtils
import com.squareup.picasso.Picasso
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import java.util.Locale

open class PresetItem(val preset: Preset) : Item() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {

        with(preset) {
            with(viewHolder.containerView) {
                // The views are looked up by id on every bind instead of through synthetic view
                // properties.
                val preset_title_textView = findViewById<TextView>(R.id.preset_title_textView)
                val preset_subtitle_textView = findViewById<TextView>(R.id.preset_subtitle_textView)
                val preset_thumbnail_imageView = findViewById<ImageView>(R.id.preset_thumbnail_imageView)
                preset_title_textView.text = preset.name
                preset_subtitle_textView.text = viewHolder.itemView.context.getString(R.string.preset_num, preset.id)

                // isNullOrBlank treats a null, empty or whitespace-only URL alike as having no
                // artwork.
                if (!artUrl.isNullOrBlank()) {
                    // fit sizes the request to the ImageView's measured bounds, and centerCrop
                    // fills those bounds and trims whatever overflows.
                    Picasso.get()
                            .load(preset.artUrl)
                            .fit().centerCrop()
                            .into(preset_thumbnail_imageView)
                } else {
                    // Without artwork, use the input class icon, falling back to the preset type icon
                    preset_thumbnail_imageView.setImageResource(
                            if (inputClass != null) {
                                // The type is upper-cased with Locale.ROOT, so "spotify" or
                                // "Spotify" matches SPOTIFY whatever the device locale is. Any
                                // unlisted type takes the else branch.
                                InputSourceUtils.inputClassToDrawableResource(inputClass!!)
                            } else when (type.uppercase(Locale.ROOT)) {
                                "STREAM" -> R.drawable.ic_custom_radio
                                "SPOTIFY" -> R.drawable.ic_input_spotify
                                "INPUT" -> R.drawable.ic_preset_input
                                "RADIO" -> R.drawable.ic_input_radio
                                else -> -1
                            }
                    )
                }
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_device_preset
    }

}
