/*
 * Groupie row showing one preset's id and its name, or a placeholder string when there is no
 * usable name.
 */
package com.miretro.streammagic.home.presets.groupie

import android.widget.TextView
import com.miretro.streammagic.R
import com.miretro.streammagic.smoip.model.Preset
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

open class AddPresetItem(val preset : Preset) : Item() {

    override fun getLayout() = R.layout.item_add_device_preset

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {

        viewHolder.containerView.findViewById<TextView>(R.id.add_preset_title_textView).text =
            if (preset.name.isNullOrBlank()) {
                viewHolder.itemView.context.getString(R.string.misc_empty)
            } else {
                preset.name
            }

        // The id is shown as its toString form.
        viewHolder.containerView.findViewById<TextView>(R.id.add_preset_number_textView).text = preset.id.toString()

    }
}
