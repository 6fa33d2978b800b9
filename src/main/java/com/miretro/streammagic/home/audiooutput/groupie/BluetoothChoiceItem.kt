/*
 * Renders one Bluetooth output as a plain text row with only its display name, and no selection
 * state or icon. audioOutput stays public so whoever handles a tap on the row can read which
 * output it represents.
 */
package com.miretro.streammagic.home.audiooutput.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemBluetoothOutputChoiceBinding
import com.miretro.streammagic.smoip.model.AudioOutput
import com.xwray.groupie.viewbinding.BindableItem

open class BluetoothChoiceItem(
    val audioOutput: AudioOutput
) : BindableItem<ItemBluetoothOutputChoiceBinding>() {

    /********************************* METHOD *************************************/

    override fun bind(binding: ItemBluetoothOutputChoiceBinding, position: Int) {
        // Prefers name_locale and falls back to name when it is null.
        binding.bluetoothOutputTextView.text = audioOutput.name_locale ?: audioOutput.name
    }

    /********************************* OVERRIDE *************************************/

    override fun getLayout(): Int = R.layout.item_bluetooth_output_choice

    override fun initializeViewBinding(view: View): ItemBluetoothOutputChoiceBinding = ItemBluetoothOutputChoiceBinding.bind(view)

}
