/*
 * Shows one list button made of an icon and a text label, both given as Android resource ids.
 * Groupie inflates the item_unit_button layout, wraps it in a view binding, then calls bind to
 * load the resources and attach a click listener to the card. A tap on the card is passed on to
 * the item's root view 200 ms later, so the root view's own click handling runs.
 */
package com.miretro.streammagic.home.hub.listeningon

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemUnitButtonBinding
import com.xwray.groupie.viewbinding.BindableItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * With no arguments, the item is the SETTINGS button with the standby icon and the audio-settings
 * label.
 */
class ListeningOnButtonItem(
    val buttonId: ListeningOnButtonId = ListeningOnButtonId.SETTINGS,
    val icon: Int = R.drawable.ic_standby,
    val text: Int = R.string.eq_audio_settings
) : BindableItem<ItemUnitButtonBinding>() {

    override fun initializeViewBinding(view: View) = ItemUnitButtonBinding.bind(view)

    override fun bind(binding: ItemUnitButtonBinding, position: Int) {

        binding.unitButtonIcon.setImageResource(icon)
        binding.unitButtonText.setText(text)

        binding.unitButtonCard.setOnClickListener { v: View? ->
            // Forward the click to the root view after a short delay
            CoroutineScope(Dispatchers.Main).launch {
                // Each tap starts its own coroutine, so quick repeated taps each give a delayed
                // root click.
                delay(200L)
                // Runs whatever click listener is set on the root view, such as the item-click
                // listener a Groupie adapter attaches.
                binding.root.performClick()
            }
        }
    }

    override fun getLayout() = R.layout.item_unit_button

}
