/*
 * Renders one preset as a grid cell. bind fills in the title and numbered label, can force the
 * cell width from a dimension resource, and creates a PresetArtLoader for the art group. A tap on
 * the art card is passed on as a click on the root view, where the parent adapter's item click
 * handling receives it. unbind releases the loader, so each binding owns at most one loader.
 */
package com.miretro.streammagic.home.hub.groupie

import android.view.View
import com.miretro.streammagic.R
import com.miretro.streammagic.databinding.ItemPresetGridBinding
import com.miretro.streammagic.home.presets.PresetArtLoader
import com.miretro.streammagic.smoip.model.Preset
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * imageWidth is a dimension resource id, not pixels; when it is null the layout's own width is
 * kept.
 */
class PresetGridItem(val preset: Preset, private val imageWidth: Int? = null) :
    BindableItem<ItemPresetGridBinding>() {

    private var artLoader: PresetArtLoader? = null

    companion object {
        const val TAG = "PresetGridItem"
    }

    override fun initializeViewBinding(view: View): ItemPresetGridBinding {
        return ItemPresetGridBinding.bind(view)
    }

    override fun bind(binding: ItemPresetGridBinding, position: Int) {
        // update texts
        binding.presetTitleTextView.text = preset.name

        with(binding.presetNumberTextView) {
            // The preset_num format string receives preset.id.
            text = context.getString(R.string.preset_num, preset.id)
        }

        // Forward a click on the art card to the whole item after a short delay
        binding.presetArtGroup.presetArtCard.setOnClickListener {
            // After the 200 ms wait on the main dispatcher, performClick runs the listener that is
            // set on the root view.
            CoroutineScope(Dispatchers.Main).launch {
                delay(200L)
                binding.root.performClick()
            }
        }

        imageWidth?.let {
            binding.root.apply {
                // getDimensionPixelSize turns the resource id into whole pixels.
                layoutParams.width = resources.getDimensionPixelSize(it)
            }
        }

        artLoader = PresetArtLoader(preset, binding.presetArtGroup)
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemPresetGridBinding>) {
        super.unbind(viewHolder)
        artLoader?.unbind()
        // Setting the field to null means a later unbind without a new bind releases nothing
        // twice.
        artLoader = null
    }

    override fun getLayout() = R.layout.item_preset_grid
}
